package com.garladex.skill.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import app.core.ActionPool;
import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.base.ItemListMessage;
import com.garladex.bag.ui.ItemActionPanel;
import com.garladex.bag.ui.ItemSlot;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;

import empire.common.data.ItemBag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The character screen's jobs (stage 1, PlayerMainView): the bag, equipment and skills, as a player
 * reaches them from the world's HUD, against the game stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharacterJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-char");

	@Before
	public void setUp() throws Exception {
		p.start();
		// a fresh install has done no guide (the guide singleton outlives a test's card)
		GuideManager.getInstance().guideStates.clear();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	@Test
	public void theCharacterTabShowsTheAttributesAndExplainsThem() throws Exception {
		p.enterWorld("char7", "secret7", "\u52c7\u8005\u963f\u5149");
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.waitFor("the name and HP", () -> p.find(null, "\u52c7\u8005\u963f\u5149") != null && p.find(null, "100 / 120") != null);
		GamePlayer.click(p.find(null, "\u8bf4\u660e"));
		GamePlayer.waitFor("the attribute help", () -> p.find(null, "\u5c5e\u6027\u8bf4\u660e") != null);
		p.save("attributes");
		assertNotNull(p.find(null, "\u4e3b\u8981\u5f71\u54cd\uff1aHP\u603b\u91cf\uff0c\u8fd1\u9632\u53ca\u8fdc\u9632\u3002"));
	}

	@Test
	public void aSwordFromTheBagIsWornAndTheCapTakenOff() throws Exception {
		openBag();
		GamePlayer.clickRow(p.find(null, "wooden sword"));
		act("\u88c5\u5907");
		toast("wooden sword\u5df2\u88c5\u5907");
		p.save("sword-worn");
		assertEquals(1001, bag().getItem((short) 4).itemId);
		assertNull(p.find(null, "wooden sword"));

		GamePlayer.click(slotOf(1003));
		act("\u5378\u4e0b");
		toast("leather cap\u5df2\u89e3\u9664");
		p.save("cap-off");
		assertNull(bag().getItem((short) 0));
		assertNotNull(p.find(null, "leather cap"));
	}

	@Test
	public void aPotionIsSoldAndTheMoneyShows() throws Exception {
		openBag();
		GamePlayer.clickRow(p.find(null, "healing potion"));
		act("\u51fa\u552e");
		toast("healing potion\u5df2\u5356\u51fa\uff0c\u83b7\u53d6 1 \u94f6\u5e01");
		p.save("potion-sold");
		assertEquals(4, bag().countItem(2001));
		assertNotNull(p.find(null, "501"));
	}

	@Test
	public void theSwordIsBoundOnce() throws Exception {
		openBag();
		GamePlayer.clickRow(p.find(null, "wooden sword"));
		act("\u672a\u7ed1\u5b9a");
		toast("wooden sword\u5df2\u88ab\u7ed1\u5b9a");
		p.save("sword-bound");
		GamePlayer.waitFor("the sword bound", () -> bag().getItem((short) 30).isBind());
		act("\u5df2\u7ed1\u5b9a");
		toast("\u7269\u54c1\u5df2\u7ed1\u5b9a");
	}

	@Test
	public void theCapIsRepaired() throws Exception {
		openBag();
		GamePlayer.click(slotOf(1003));
		act("\u4fee\u7406");
		toast("leather cap\u5df2\u4fee\u7406");
		p.save("cap-repaired");
	}

	@Test
	public void aPotionIsNotUsedAtFullHealth() throws Exception {
		openBag();
		GamePlayer.clickRow(p.find(null, "healing potion"));
		act("\u4f7f\u7528");
		toast("\u751f\u547d\u5df2\u6ee1");
		p.save("potion-refused");
		assertEquals(5, bag().countItem(2001));
	}

	@Test
	public void theCapStaysOnWhenTheBagIsFull() throws Exception {
		p.enterWorld("char5", "secret5", "\u52c7\u8005\u963f\u5149");
		GuideManager.getInstance().markCompleted(4);
		// the village elder's item shop (the mission route's packet walks there): 21 caps fill the 24 slots
		ItemListMessage go = new ItemListMessage(29);
		go.param = 6000;
		go.payload = new int[] { 20001 };
		ActionPool.recycle(go);
		GamePlayer.waitFor("the elder's menu", () -> p.find(null, "Buy items") != null);
		GamePlayer.clickRow(p.find(null, "Buy items"));
		p.reach(10, "shop");
		GridView grid = (GridView) GamePlayer.view(GameThread.getInstance().getCurrentView(), GridView.class);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		GamePlayer.idle(300);
		((EditText) GamePlayer.view(GameThread.getInstance().getCurrentView(), EditText.class)).setText("21");
		GamePlayer.click(p.find(null, "\u8d2d\u4e70"));
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the bag full", () -> bag().countEmptySlots() == 0);
		GamePlayer.clickId(99);
		p.reach(2, "world");
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(p.find(null, "\u80cc\u5305"));
		GamePlayer.idle(500);
		GamePlayer.click(slotOf(1003));
		act("\u5378\u4e0b");
		toast("\u80cc\u5305\u5df2\u6ee1");
		p.save("bag-full");
		assertEquals(1003, bag().getItem((short) 0).itemId);
	}

	@Test
	public void aWorldBuffIsBoughtFromTheCharacterScreen() throws Exception {
		p.enterWorld("char6", "secret6", "\u52c7\u8005\u963f\u5149");
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(GamePlayer.view(GameThread.getInstance().getCurrentView(), BuffPanel.class));
		GamePlayer.waitFor("the buff shop", () -> p.find(null, "\u589e\u76ca\u6548\u679c\u5217\u8868") != null);
		p.save("buffs");
		GamePlayer.clickRow(p.find(null, "double exp"));
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the buff on", () -> WorldManager.getInstance().player.getBuffs().size() == 1);
		GamePlayer.waitFor("the price paid", () -> p.find(null, "400") != null);
		p.save("buff-bought");
	}

	@Test
	public void theBagAndSkillTabsOpenOnlyAfterTheirGuides() throws Exception {
		p.enterWorld("char3", "secret3", "\u52c7\u8005\u963f\u5149");
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(p.find(null, "\u80cc\u5305"));
		toast("\u83b7\u5f97\u65b0\u88c5\u5907\u540e\u5f00\u653e");
		GamePlayer.click(p.find(null, "\u6280\u80fd"));
		toast("\u6280\u80fd\u6559\u7a0b\u540e\u5f00\u653e");
		assertNull(GamePlayer.view(GameThread.getInstance().getCurrentView(), com.garladex.bag.ui.BagPanel.class));
	}

	@Test
	public void guardIsLearntForItsPrice() throws Exception {
		openSkills();
		GamePlayer.clickRow(p.find(null, "guard LV1"));
		GamePlayer.click(p.find(null, "\u5b66\u4e60"));
		GamePlayer.waitFor("guard learnt", () -> WorldManager.getInstance().player.getSkillLevel(102) == 1);
		GamePlayer.waitFor("the price paid", () -> p.find(null, "450") != null);
		p.save("guard-learnt");
	}

	@Test
	public void slashIsNotRaisedBeforeItsLevel() throws Exception {
		openSkills();
		// slash, the first skill, is selected; its level 2 needs character level 5
		GamePlayer.click(p.find(null, "\u5b66\u4e60"));
		toast("\u4f60\u7684\u7b49\u7ea7\u672a\u8fbe\u9700\u6c42");
		assertEquals(1, WorldManager.getInstance().player.getSkillLevel(101));
	}

	/** Opens the character screen at the skills tab, open on the outskirts once the battle guide is done. */
	private void openSkills() throws Exception {
		p.enterWorld("char4", "secret4", "\u52c7\u8005\u963f\u5149");
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady() && WorldManager.getInstance().canOpenMenu());
		// the portal's jump (its MapMoveEvent) to the outskirts
		WorldManager.getInstance().moveOrRequest(6001, 2, 7, (byte) 0);
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001 && GamePlayer.stage() == 2);
		GuideManager.getInstance().markCompleted(9);
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(p.find(null, "\u6280\u80fd"));
		GamePlayer.idle(500);
		p.save("skills");
	}

	/** Opens the character screen from the HUD avatar and its bag tab, open once the equipment guide is done. */
	private void openBag() throws Exception {
		p.enterWorld("char1", "secret1", "\u52c7\u8005\u963f\u5149");
		GuideManager.getInstance().markCompleted(4);
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(p.find(null, "\u80cc\u5305"));
		GamePlayer.idle(500);
		p.save("bag");
	}

	/** Clicks an action of the selected item's panel. */
	private void act(String action) {
		GamePlayer.click(p.find(GamePlayer.view(GameThread.getInstance().getCurrentView(), ItemActionPanel.class), action));
	}

	private static void toast(String text) throws Exception {
		GamePlayer.waitFor("the toast " + text, () -> text.equals(GamePlayer.lastToast()));
	}

	private static ItemBag bag() {
		return WorldManager.getInstance().getItemBag();
	}

	/** The equipment slot showing that item. */
	private static View slotOf(int itemId) {
		return slot(GameThread.getInstance().getCurrentView(), itemId);
	}

	private static View slot(View v, int itemId) {
		if (v instanceof ItemSlot && ((ItemSlot) v).getItem() != null && ((ItemSlot) v).getItem().itemId == itemId) {
			return ((ViewGroup) v).getChildAt(1);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View s = slot(((ViewGroup) v).getChildAt(i), itemId);
			if (s != null) {
				return s;
			}
		}
		return null;
	}
}
