package com.garladex.pet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.GameThread;
import app.map.model.Viewport;
import app.ui.text.FlingGallery;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.MapActor;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;

import empire.common.data.Player;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The pet jobs as a player does them: through the portal to the outskirts (where the pet button
 * unlocks), the HUD's pet bar opens the pet screen (stage 5), against the game stand-in. The new
 * character owns one pet, Wolfie (id 501), in battle slot 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-pets");
	private PetDialog pets;

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("petowner", "secret1", "\u52c7\u8005\u963f\u5149");
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
		// a tap on the portal: the player walks through it to the outskirts (a tap lost to a guide's step is tapped again)
		for (int tries = 0; tries < 3 && WorldManager.currentMapId != 6001; tries++) {
			Viewport vp = WorldManager.getInstance().mapHolder.mapView.getViewport();
			PointF at = vp.toScreen(new PointF(MapActor.tileToPixelCoord(19) + 16, MapActor.tileToPixelCoord(7) + 16));
			long now = SystemClock.uptimeMillis();
			GameThread.getInstance().getCurrentView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
			GameThread.getInstance().getCurrentView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
			for (int i = 0; i < 300 && WorldManager.currentMapId != 6001; i++) {
				GamePlayer.idle(50);
				Thread.sleep(20);
			}
		}
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001);
		p.reach(2, "outskirts");
		GamePlayer.waitFor("the outskirts ready", () -> WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu() && WorldManager.getInstance().player.isIdle());
		// a tap on the pet bar; the first visit may end at once (guide 13 sends the player back
		// unless guide 8 shows), and a tap during a guide's step is lost: the player taps again
		int tries = 0;
		do {
			GamePlayer.waitFor("the pet bar", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 2) != null);
			GamePlayer.clickId(2);
		} while (!stayedAt(5) && ++tries < 4);
		p.reach(5, "pets");
		pets = (PetDialog) GameThread.getInstance().getCurrentView();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** J1: rest the pet from its details, then send it to fight from the battle slots' tab. */
	@Test
	public void aRestedPetLeavesItsBattleSlotAndIsSentBackToFight() throws Exception {
		openDetails();
		GamePlayer.click(p.find(null, "\u4f11\u606f"));
		GamePlayer.waitFor("the slot emptied", () -> fightPets()[0] == 0);
		GamePlayer.click(p.find(null, "\u5ba0\u7269\u6392\u884c"));
		GamePlayer.waitFor("the battle slots", () -> pets.statPage != null && pets.statPage.isShown());
		PetSlotView2 slot0 = (PetSlotView2) pets.statPage.petSlots.get(0);
		assertNull(slot0.getPet());
		GamePlayer.click(slot0);
		pickFirst();
		GamePlayer.waitFor("Wolfie in slot 0", () -> fightPets()[0] == 501
				&& ((PetSlotView2) pets.statPage.petSlots.get(0)).getPet() != null);
		p.save("battle-slot");
		assertEquals("Wolfie", ((PetSlotView2) pets.statPage.petSlots.get(0)).getPet().name);
	}

	/** J2: the pet in battle may not be released (the stand-in refuses, as the server does); rested, it goes. */
	@Test
	public void aFightingPetIsNotReleasedAndARestedOneIs() throws Exception {
		openDetails();
		GamePlayer.click(p.find(null, "\u653e\u751f"));
		confirm();
		GamePlayer.waitFor("the refusal", () -> toasted("\u51fa\u6218\u5ba0\u7269\u4e0d\u80fd\u653e\u751f"));
		assertNotNull(WorldManager.getInstance().player.getPetById(501));
		openDetails();
		GamePlayer.click(p.find(null, "\u4f11\u606f"));
		GamePlayer.waitFor("the slot emptied", () -> fightPets()[0] == 0);
		GamePlayer.click(p.find(null, "\u653e\u751f"));
		confirm();
		GamePlayer.waitFor("Wolfie gone", () -> WorldManager.getInstance().player.getPetList() == null);
		p.save("released");
	}

	/** J3: training (one talent draw) from the pet's details is paid in copper. */
	@Test
	public void trainingAPetCostsCopper() throws Exception {
		openDetails();
		GamePlayer.click(p.find(null, "\u8bad\u7ec3"));
		GamePlayer.waitFor("the training panel", () -> p.find(null, "1\u6b21\u6fc0\u53d1") != null);
		p.save("training");
		GamePlayer.click(p.find(null, "1\u6b21\u6fc0\u53d1"));
		GamePlayer.waitFor("the copper paid", () -> WorldManager.getInstance().player.getStat(9) == 450);
		assertNotNull(WorldManager.getInstance().player.getPetById(501));
	}

	/** J7: a skill is forgotten from the skill tab of the pet's details, after the client asks. */
	@Test
	public void aPetSkillIsForgotten() throws Exception {
		openDetails();
		assertNotNull(WorldManager.getInstance().player.getPetById(501).getSkills().get(Integer.valueOf(201)));
		// the details' "skill" tab (the info page has an action button of that name too)
		List<TextView> named = new ArrayList<TextView>();
		named(GameThread.getInstance().getCurrentView(), "\u6280\u80fd", named);
		for (int i = 0; i < named.size() && GamePlayer.view(GameThread.getInstance().getCurrentView(), SkillListDialog.class) == null; i++) {
			GamePlayer.click(named.get(i));
			GamePlayer.idle(300);
		}
		SkillListDialog skills = (SkillListDialog) GamePlayer.view(GameThread.getInstance().getCurrentView(), SkillListDialog.class);
		AdapterView<?> list = (AdapterView<?>) GamePlayer.view(GamePlayer.view(skills, com.garladex.dialog.MenuGridView.class), AdapterView.class);
		list.performItemClick(null, 0, 0);
		GamePlayer.waitFor("the forget button", () -> p.find(skills, "\u9057\u5fd8\u6280\u80fd") != null);
		GamePlayer.click(p.find(skills, "\u9057\u5fd8\u6280\u80fd"));
		confirm();
		GamePlayer.waitFor("bite forgotten", () -> WorldManager.getInstance().player.getPetById(501).getSkills().get(Integer.valueOf(201)) == null);
		p.save("skill-forgotten");
	}

	private static void named(View v, String text, List<TextView> found) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			found.add((TextView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			named(((ViewGroup) v).getChildAt(i), text, found);
		}
	}

	/** J8: the first locked cell of the all-pets tab offers one more slot, paid in bound gold at the price asked. */
	@Test
	public void aPetSlotIsBoughtForTheBoundGoldAsked() throws Exception {
		GamePlayer.click(p.find(null, "\u5168\u90e8\u5ba0\u7269"));
		GamePlayer.waitFor("the pet list", () -> pets.dataPage != null && GamePlayer.view(pets.dataPage, SkillSlotGrid.class) != null);
		// four slots (GameCfg.DEFAULT_PET_SLOT_COUNT): the fifth cell, bottom left, is the locked one
		tapCell(20 + 100, 400 + 95);
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("slot-price");
		assertEquals(250, WorldManager.getInstance().player.getStat(8));
		confirm();
		GamePlayer.waitFor("the bound gold paid", () -> WorldManager.getInstance().player.getStat(8) == 249);
	}

	/** J5: the evolution tab shows the cost for Wolfie; the stand-in refuses a pet under level 10. */
	@Test
	public void evolvingAPetBelowLevelTenIsRefused() throws Exception {
		GamePlayer.click(p.find(null, "\u5ba0\u7269\u6280\u80fd"));
		GamePlayer.waitFor("the evolution tab", () -> pets.skillPage != null && pets.skillPage.isShown());
		GamePlayer.click(pets.skillPage.improveSlot);
		pickFirst();
		assertEquals(View.VISIBLE, pets.skillPage.costText.getVisibility());
		GamePlayer.click(p.find(null, "\u8fdb\u5316"));
		GamePlayer.waitFor("the refusal", () -> toasted("\u5ba0\u7269\u7b49\u7ea7\u4e0d\u8db310\u7ea7"));
		p.save("evolve-refused");
		assertEquals(5, GamePlayer.stage());
	}

	/** J6: inheriting skills takes two pets: with Wolfie alone the second slot offers none, and the client refuses. */
	@Test
	public void inheritingSkillsTakesTwoPets() throws Exception {
		GamePlayer.click(p.find(null, "\u5ba0\u7269\u8d44\u6599"));
		GamePlayer.waitFor("the inherit tab", () -> pets.itemPage != null && pets.itemPage.isShown());
		GamePlayer.clickable(pets.itemPage, 0).performClick();
		pickFirst();
		assertEquals(501, pets.itemPage.leftPet.id);
		GamePlayer.clickable(pets.itemPage, 1).performClick();
		GamePlayer.waitFor("no second pet", () -> toasted("\u6ca1\u6709\u53ef\u4ee5\u9009\u62e9\u7684\u5ba0\u7269"));
		GamePlayer.clickable(pets.itemPage, 2).performClick();
		GamePlayer.waitFor("the refusal", () -> toasted("\u6280\u80fd\u4f20\u627f\u9700\u8981\u9009\u62e9\u4e24\u53ea\u5ba0\u7269"));
		p.save("inherit-refused");
		assertNull(WorldManager.getInstance().petSlots[0]);
	}

	/** Taps Wolfie's cell in the all-pets tab: the detail dialog opens. */
	private void openDetails() throws Exception {
		GamePlayer.click(p.find(null, "\u5168\u90e8\u5ba0\u7269"));
		GamePlayer.waitFor("the pet list", () -> pets.dataPage != null && GamePlayer.view(pets.dataPage, SkillSlotGrid.class) != null);
		tapCell(100, 90);
		GamePlayer.waitFor("Wolfie's details", () -> p.find(null, "\u4f11\u606f") != null);
		p.save("details");
	}

	/** A tap on the all-pets tab's first page at that point of its grid. */
	private void tapCell(int x, int y) {
		SkillSlotGrid grid = (SkillSlotGrid) GamePlayer.view(pets.dataPage, SkillSlotGrid.class);
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		FlingGallery gallery = (FlingGallery) GamePlayer.view(pets.dataPage, FlingGallery.class);
		gallery.performItemClick(grid, 0, 0);
	}

	/** Picks the only pet the shown pet picker offers. */
	private void pickFirst() throws Exception {
		GamePlayer.waitFor("the pet picker", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), PetPickDialog.class) != null);
		PetPickDialog picker = (PetPickDialog) GamePlayer.view(GameThread.getInstance().getCurrentView(), PetPickDialog.class);
		p.save("picker");
		AdapterView<?> list = (AdapterView<?>) GamePlayer.view(picker, AdapterView.class);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		GamePlayer.idle(300);
	}

	private void confirm() throws Exception {
		GamePlayer.waitFor("the question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
	}

	/** Whether the pet screen opened within 5 s and stays: guide 13 has had its one chance to send the player back. */
	private static boolean stayedAt(int id) throws Exception {
		for (int i = 0; i < 100 && !(GamePlayer.stage() == id && (GuideManager.getInstance().hasCompleted(13)
				|| GuideManager.getInstance().isShowing(8))); i++) {
			GamePlayer.idle(50);
			Thread.sleep(20);
		}
		GamePlayer.idle(500);
		Thread.sleep(300);
		return GamePlayer.stage() == id;
	}

	private static int[] fightPets() {
		Player me = WorldManager.getInstance().player.getMountModel();
		return me.fightPets;
	}

	/** Whether a toast with that text was shown (the game's toasts are views with text in them). */
	static boolean toasted(String text) {
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (t.getView() != null && textIn(t.getView(), text)) {
				return true;
			}
		}
		return false;
	}

	private static boolean textIn(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (textIn(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
