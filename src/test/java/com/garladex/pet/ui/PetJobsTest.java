package com.garladex.pet.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.GameThread;
import app.ui.text.FlingGallery;

import com.garladex.activity.GamePlayer;
import com.garladex.battle3.BattleJobsTest;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;

import empire.common.data.PetData;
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

import stubs.game.GameServer;

/**
 * The pet jobs as a player does them: a played-on character of level 12 in the market town (map 6004) opens the
 * pet screen (stage 5) from the HUD's pet bar, against the game stand-in. It owns Wolfie (501, a little wolf of
 * level 10 with bite and the auto skill howl, in battle slot 0) and Goo (502, a green slime of level 10), 1200
 * bound gold (money2) and 12000 copper (money3).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetJobsTest {
	private static final int WOLFIE = 501, GOO = 502, SHELL = 503;
	private final GamePlayer p = new GamePlayer("jobs-pets");
	private PetDialog pets;

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** J1: Goo goes to battle slot 1 beside Wolfie in slot 0; Wolfie rested leaves slot 0 and is sent back to it. */
	@Test
	public void petsGoToTheBattleSlotsTheyArePutIn() throws Exception {
		open("petowner", 12);
		slots();
		GamePlayer.click((PetSlotView2) pets.statPage.petSlots.get(1));
		pick("Goo");
		GamePlayer.waitFor("Goo in slot 1", () -> fightPets()[1] == GOO);
		assertEquals(WOLFIE, fightPets()[0]);
		openDetails(0);
		GamePlayer.click(p.find(null, "\u4f11\u606f"));
		GamePlayer.waitFor("slot 0 emptied", () -> fightPets()[0] == 0);
		closeDetails();
		slots();
		GamePlayer.waitFor("slot 0 shown empty", () -> ((PetSlotView2) pets.statPage.petSlots.get(0)).getPet() == null);
		GamePlayer.click((PetSlotView2) pets.statPage.petSlots.get(0));
		pick("Wolfie");
		GamePlayer.waitFor("Wolfie in slot 0", () -> fightPets()[0] == WOLFIE
				&& ((PetSlotView2) pets.statPage.petSlots.get(0)).getPet() != null);
		p.save("battle-slots");
		assertArrayEquals(new int[] { WOLFIE, GOO, 0, 0, 0 }, fightPets());
	}

	/** J1: a resting pet's details offer it to battle (action 4) where a fighting one's offer 休息: Goo goes to slot 0. */
	@Test
	public void aRestingPetGoesToBattleFromItsDetails() throws Exception {
		open("petowner", 12);
		openDetails(1);
		assertNull(p.find(null, "\u4f11\u606f"));
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), PetActionDialog.class), 4).performClick();
		GamePlayer.waitFor("Goo in slot 0", () -> fightPets()[0] == GOO);
	}

	/** J2: the pet in battle may not be released (the stand-in refuses, as the server does); a resting one goes. */
	@Test
	public void aFightingPetIsNotReleasedAndARestingOneIs() throws Exception {
		open("petowner", 12);
		openDetails(0);
		GamePlayer.click(p.find(null, "\u653e\u751f"));
		confirm();
		GamePlayer.waitFor("the refusal", () -> toasted("\u51fa\u6218\u5ba0\u7269\u4e0d\u80fd\u653e\u751f"));
		closeDetails();
		openDetails(1);
		GamePlayer.click(p.find(null, "\u653e\u751f"));
		confirm();
		GamePlayer.waitFor("Goo gone", () -> pet(GOO) == null);
		assertNotNull(pet(WOLFIE));
		p.save("released");
	}

	/** J3: training draws a new talent for the 20 bound gold shown (1次激发); 还童 takes Wolfie back to level 1 for the 10 its quality costs. */
	@Test
	public void trainingResetsTheTalentAndTheLevelAtThePricesShown() throws Exception {
		open("trainer", 12);
		openDetails(0);
		GamePlayer.click(p.find(null, "\u8bad\u7ec3"));
		GamePlayer.waitFor("the training panel", () -> p.find(null, "1\u6b21\u6fc0\u53d1") != null);
		GamePlayer.click(p.find(null, "1\u6b21\u6fc0\u53d1"));
		GamePlayer.waitFor("the bound gold paid", () -> money2() == 1200 - 20);
		// the stand-in's draw for Wolfie: the little wolf's talents run from 1 to 5
		GamePlayer.waitFor("the new talent", () -> pet(WOLFIE).talent == 2);
		p.save("talent");
		// done, the client closes the details
		detailsClosed();
		openDetails(0);
		GamePlayer.click(p.find(null, "\u8fd8\u7ae5"));
		View reset = waitForView(PetResetLevelDialog.class);
		p.save("reset-level");
		GamePlayer.click(p.find(reset, "\u8fd8\u7ae5"));
		confirm();
		GamePlayer.waitFor("Wolfie at level 1", () -> pet(WOLFIE).getAttr(1) == 1);
		GamePlayer.waitFor("the bound gold paid", () -> money2() == 1200 - 20 - 10);
	}

	/** J3: a 撕咬之书, the one skill book in the bag, teaches Goo to bite: its skill tab lists bite at once. */
	@Test
	public void aSkillBookTeachesGooABiteTheSkillTabLists() throws Exception {
		p.playedOn("reader", "secret1", "\u8001\u5175\u963f\u5c71", 12).item(50038, 1);
		open("reader", 0);
		openDetails(1);
		GamePlayer.click(p.find(null, "\u6280\u80fd"));
		ItemPickDialog books = (ItemPickDialog) waitForView(ItemPickDialog.class);
		p.save("skill-books");
		AdapterView<?> list = (AdapterView<?>) GamePlayer.view(books, AdapterView.class);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		GamePlayer.waitFor("the book used", () -> WorldManager.getInstance().getItemBag().countItem(50038) == 0);
		SkillListDialog skills = skillTab();
		GamePlayer.waitFor("bite listed", () -> textIn(skills, "bite"));
		p.save("book-learnt");
	}

	/** J4: Wolfie upgraded on Goo: Goo's 2250 exp at half gives 1125, two levels and 75 exp; Goo is gone. */
	@Test
	public void aPetIsUpgradedOnTheMaterialPetsPicked() throws Exception {
		open("petowner", 12);
		openDetails(0);
		GamePlayer.click(p.find(null, "\u8fdb\u5316"));
		PetUpgradeDialog upgrade = (PetUpgradeDialog) waitForView(PetUpgradeDialog.class);
		GamePlayer.click((View) upgrade.slots[0]);
		pick("Goo");
		p.save("upgrade");
		// the button (its slots have ids 0 to 5 too)
		for (View b : GamePlayer.views(upgrade, app.ui.text.TextLabel.class, new ArrayList<>())) {
			if (textIn(b, "\u5347\u7ea7")) {
				b.performClick();
			}
		}
		p.reach(18, "levelled-up");
		assertNull(pet(GOO));
		assertEquals(12, pet(WOLFIE).getAttr(1));
		assertEquals(75, pet(WOLFIE).getAttr(2));
	}

	/** J5: evolving takes level 10: a level-5 pup is refused; Wolfie becomes a green slime for 100 copper (stage 20). */
	@Test
	public void aPetEvolvesFromLevelTen() throws Exception {
		p.playedOn("evolver", "secret1", "\u8001\u5175\u963f\u5c71", 12).pet("Pup", 1, 5);
		open("evolver", 0);
		evolve("Pup");
		GamePlayer.waitFor("the refusal", () -> toasted("\u5ba0\u7269\u7b49\u7ea7\u4e0d\u8db310\u7ea7"));
		evolve("Wolfie");
		p.reach(20, "evolved");
		assertEquals(2, pet(WOLFIE).modelId);
		assertEquals(12000 - 100, WorldManager.getInstance().player.getStat(9));
	}

	/** J6: Wolfie and Goo (one quality, level 10) compose into a new pet with bite, free the first time (stage 6). */
	@Test
	public void twoPetsComposeIntoANewOne() throws Exception {
		open("petowner", 12);
		GamePlayer.click(p.find(null, "\u5ba0\u7269\u8d44\u6599"));
		GamePlayer.waitFor("the compose tab", () -> pets.itemPage != null && pets.itemPage.isShown());
		// the compose guide (8) picks the pair for a player who has not composed yet
		assertEquals(WOLFIE, pets.itemPage.leftPet.id);
		assertEquals(GOO, pets.itemPage.rightPet.id);
		p.save("compose");
		assertTrue(p.find(null, "\u672c\u6b21\u5408\u6210\u514d\u8d39") != null);
		GamePlayer.clickable(pets.itemPage, 2).performClick();
		p.reach(6, "composed");
		assertNull(pet(WOLFIE));
		assertNull(pet(GOO));
		PetData made = WorldManager.getInstance().petSlots[2];
		assertNotNull(made);
		assertNotNull(made.getSkills().get(Integer.valueOf(201)));
		assertEquals(1, WorldManager.getInstance().player.getPlayer().petComposeCount);
		// back on the tab, the guide done picks no pair: a tap on an empty skill slot changes nothing
		GamePlayer.waitFor("the continue", () -> p.find(null, "\u8bf7\u70b9\u51fb\u7ee7\u7eed") != null && p.find(null, "\u8bf7\u70b9\u51fb\u7ee7\u7eed").isShown());
		GamePlayer.click(p.find(null, "\u8bf7\u70b9\u51fb\u7ee7\u7eed"));
		p.reach(5, "pets-again");
		pets = (PetDialog) GameThread.getInstance().getCurrentView();
		GamePlayer.click(p.find(null, "\u5ba0\u7269\u8d44\u6599"));
		GamePlayer.waitFor("the compose tab again", () -> pets.itemPage != null && pets.itemPage.isShown());
		GamePlayer.clickable(pets.itemPage, 3).performClick();
		assertNull(pets.itemPage.leftPet);
		assertEquals(5, GamePlayer.stage());
	}

	/** J7: a skill is forgotten from the skill tab of the pet's details, after the client asks. */
	@Test
	public void aPetSkillIsForgotten() throws Exception {
		open("petowner", 12);
		openDetails(0);
		SkillListDialog skills = skillTab();
		skill(skills, "bite");
		GamePlayer.click(p.find(skills, "\u9057\u5fd8\u6280\u80fd"));
		confirm();
		GamePlayer.waitFor("bite forgotten", () -> pet(WOLFIE).getSkills().get(Integer.valueOf(201)) == null);
		p.save("skill-forgotten");
	}

	/** J7: howl, an auto skill, has its battle setting (战斗设定) and goes into the first auto-skill slot, which shows it. */
	@Test
	public void howlGoesIntoTheFirstAutoSkillSlot() throws Exception {
		open("petowner", 12);
		openDetails(0);
		SkillListDialog skills = skillTab();
		skill(skills, "howl");
		GamePlayer.click(p.find(skills, "\u6218\u6597\u8bbe\u5b9a"));
		SkillSlotsDialog slots = (SkillSlotsDialog) waitForView(SkillSlotsDialog.class);
		p.save("auto-skill");
		GamePlayer.clickable(slots, 0).performClick();
		// the server's answer closes the details
		detailsClosed();
		assertEquals(202, pet(WOLFIE).extraValues[0]);
	}

	/**
	 * J8: the first locked cell of the all-pets tab offers one more slot for 1 bound gold; bought, the pet screen opened
	 * again counts it (the player's data the server sends) and the next asks 2.
	 */
	@Test
	public void aPetSlotIsBoughtForTheBoundGoldAsked() throws Exception {
		open("petowner", 12);
		assertEquals(1, buySlotPrice());
		confirm();
		GamePlayer.waitFor("the bound gold paid", () -> money2() == 1200 - 1);
		GamePlayer.clickId(99);
		pets();
		allPets();
		GamePlayer.waitFor("the fifth slot", () -> textIn(pets.dataPage, "2 / 5"));
		p.save("slot-bought");
		assertEquals(2, buySlotPrice());
		confirm();
		GamePlayer.waitFor("the bound gold paid", () -> money2() == 1200 - 1 - 2);
	}

	/** J9: a pet linked in the chat (the shortcut bar's pet picker) shows its info, as the server has it (MsgIdQuery45). */
	@Test
	public void aPetLinkedInTheChatShowsItsInfo() throws Exception {
		BattleJobsTest.veteran(p, "linker", 12);
		GamePlayer.clickId(29);
		p.reach(4, "chat");
		View chat = GameThread.getInstance().getCurrentView();
		// the input bar's third button opens the shortcut bar, whose fourth the pet picker
		GamePlayer.clickable(GamePlayer.view(chat, com.garladex.chat.ui.ChatInputPanel.class), 3).performClick();
		GamePlayer.waitFor("the shortcut bar", () -> GamePlayer.view(chat, com.garladex.chat.ui.ShortcutBar.class).isShown());
		GamePlayer.clickable(GamePlayer.view(chat, com.garladex.chat.ui.ShortcutBar.class), 4).performClick();
		GamePlayer.waitFor("the pet picker", () -> p.find(null, "\u9009\u62e9") != null);
		p.save("chat-pets");
		GamePlayer.clickRow(p.find(null, "Goo"));
		GamePlayer.click(p.find(null, "\u9009\u62e9"));
		GamePlayer.click(p.find(null, "\u53d1\u9001"));
		GamePlayer.waitFor("the link in the chat", () -> link(chat) != null);
		p.save("pet-link");
		touch(link(chat), "Goo");
		GamePlayer.waitFor("Goo's info", () -> GamePlayer.view(chat, PetDetailDialog.class) != null && p.find(null, "\u67e5\u770b") != null);
		p.save("pet-info");
		assertTrue(textIn(GamePlayer.view(chat, PetDetailDialog.class), "Goo"));
	}

	/** L4: Cai's card (the nearby list's 查看信息) shows his pet, Shelly, on its pet tab. */
	@Test
	public void anotherPlayersPetShowsOnHisCard() throws Exception {
		BattleJobsTest.veteran(p, "visitor", 12);
		p.caiMenu("\u67e5\u770b\u4fe1\u606f");
		GamePlayer.waitFor("Cai's card", () -> p.find(null, "\u5ba0\u7269") != null);
		GamePlayer.click(p.find(null, "\u5ba0\u7269"));
		GamePlayer.waitFor("Shelly", () -> p.find(null, "Shelly") != null);
		p.save("cai-pet");
	}

	/**
	 * J9: Shell, the player's one rock turtle, consigned in the trade house (HUD 27) shows its info from the house's list,
	 * as the house holds it; the handbook (HUD 37) keeps its model, two of two.
	 */
	@Test
	public void aConsignedPetShowsItsInfoInTheTradeHouse() throws Exception {
		p.playedOn("consigner", "secret1", "\u8001\u5175\u963f\u5c71", 20).pet("Shell", 3, 10);
		p.enterPlayedOn("consigner", "secret1");
		GamePlayer.waitFor("the market town", () -> WorldManager.currentMapId == 6004);
		BattleJobsTest.ready();
		GamePlayer.strip(27);
		p.reach(8, "trade-house");
		GamePlayer.click(p.find(null, "\u5bc4\u5356"));
		GamePlayer.waitFor("the consign page", () -> p.find(null, "\u5bc4\u5356\u5ba0\u7269") != null);
		GamePlayer.click(p.find(null, "\u5bc4\u5356\u5ba0\u7269"));
		GamePlayer.waitFor("the pets", () -> p.find(null, "Shell") != null);
		GamePlayer.clickRow(p.find(null, "Shell"));
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), com.garladex.trade.PetSelectWindow.class), 2).performClick();
		GamePlayer.waitFor("the price", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), com.garladex.trade.SellItemDialog.class) != null);
		View prices = GamePlayer.view(GameThread.getInstance().getCurrentView(), com.garladex.trade.SellItemDialog.class);
		List<View> fields = GamePlayer.views(prices, android.widget.EditText.class, new ArrayList<>());
		((TextView) fields.get(0)).setText("1");
		((TextView) fields.get(1)).setText("10");
		GamePlayer.click(p.find(prices, "\u786e\u5b9a"));
		GamePlayer.waitFor("Shell consigned", () -> pet(SHELL) == null);
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), com.garladex.trade.PetSelectWindow.class), 99).performClick();
		// the consign page lists the player's goods
		GamePlayer.waitFor("Shell's good", () -> p.row("Shell") != null);
		GamePlayer.clickRow(p.row("Shell"));
		p.save("shell-good");
		GamePlayer.click(p.find(null, "\u67e5\u770b\u5ba0\u7269"));
		GamePlayer.waitFor("Shell's info", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), PetDetailDialog.class) != null);
		p.save("shell-info");
		assertTrue(textIn(GamePlayer.view(GameThread.getInstance().getCurrentView(), PetDetailDialog.class), "Shell"));
		GamePlayer.clickId(99);
		p.reach(2, "consigned");
		GamePlayer.strip(37);
		p.reach(15, "handbook");
		assertNotNull(p.find(null, "\u5f53\u524d\u6536\u96c6\u8fdb\u5ea6\uff1a2/2"));
	}

	/**
	 * J10: a character of level 17 whose pets have been in the little wolf's line (wolf and slime) buys a rock turtle, the
	 * handbook's last entry, in the trade house (HUD 27): back in the world it is shown the reward's icon (HUD 38) and
	 * claims the net; the handbook (HUD 37) opens on the entries, two of two.
	 */
	@Test
	public void theHandbookShowsTheModelsThePetsHaveBeenAndItsRewardIsClaimed() throws Exception {
		GameServer.addPlayedOn("turtler", "Dara", 17).consignedPet("Shell", 3, 10, 10);
		BattleJobsTest.veteran(p, "collector", 17);
		GamePlayer.strip(27);
		p.reach(8, "trade-house");
		GamePlayer.waitFor("the turtle", () -> p.find(null, "Shell") != null);
		GamePlayer.clickRow(p.find(null, "Shell"));
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), com.garladex.trade.ItemDetailView.class), 1).performClick();
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the turtle bought", () -> WorldManager.getInstance().player.getPetList().size() == 3);
		GamePlayer.clickId(99);
		p.reach(2, "bought");
		int nets = WorldManager.getInstance().getItemBag().countItem(2002);
		GamePlayer.waitFor("the reward's icon", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 38) != null);
		p.save("handbook-reward");
		GamePlayer.clickId(38);
		GamePlayer.waitFor("the net", () -> WorldManager.getInstance().getItemBag().countItem(2002) == nets + 1);
		GamePlayer.waitFor("the icon gone", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 38) == null);
		// the menu toggle opens the strip with the handbook's icon
		GamePlayer.strip(37);
		p.reach(15, "handbook");
		assertNotNull(p.find(null, "\u5f53\u524d\u6536\u96c6\u8fdb\u5ea6\uff1a2/2"));
	}

	/** The chat's first message with a link on Goo. */
	private static TextView link(View chat) {
		for (View v : GamePlayer.views(chat, com.garladex.chat.ui.ChatView.class, new ArrayList<>())) {
			CharSequence text = ((TextView) v).getText();
			if (text instanceof android.text.Spanned) {
				for (android.text.style.ClickableSpan span : ((android.text.Spanned) text).getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
					if (text.subSequence(((android.text.Spanned) text).getSpanStart(span), ((android.text.Spanned) text).getSpanEnd(span)).toString().contains("Goo")) {
						return (TextView) v;
					}
				}
			}
		}
		return null;
	}

	/** A finger's tap on the middle of that part of the text. */
	private static void touch(TextView v, String part) {
		int at = v.getText().toString().indexOf(part) + part.length() / 2;
		android.text.Layout layout = v.getLayout();
		int line = layout.getLineForOffset(at);
		float x = v.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
		float y = v.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
		GamePlayer.tap(v, x, y);
	}

	/** Signs the played-on character in (a new one of that level first, unless 0) and opens the pet screen. */
	private void open(String account, int level) throws Exception {
		if (level > 0) {
			p.playedOn(account, "secret1", "\u8001\u5175\u963f\u5c71", level);
		}
		p.enterPlayedOn(account, "secret1");
		GamePlayer.waitFor("the market town", () -> WorldManager.currentMapId == 6004);
		pets();
	}

	/**
	 * A tap on the HUD's pet bar; the first visit may end at once (guide 13 sends the player back unless guide 8
	 * shows), and a tap during a guide's step is lost: the player taps again.
	 */
	private void pets() throws Exception {
		int tries = 0;
		do {
			GamePlayer.waitFor("the pet bar", () -> WorldManager.getInstance().isReady() && WorldManager.getInstance().canOpenMenu()
					&& GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 2) != null);
			GamePlayer.clickId(2);
		} while (!stayedAt(5) && ++tries < 4);
		p.reach(5, "pets");
		// a first visit with two pets, one of them in battle, brings the side-pet guide: the player follows its steps
		if (!GuideManager.getInstance().hasCompleted(20)) {
			p.followGuide("\u70b9\u51fb\u8fd9\u91cc\u53ef\u4ee5\u8bbe\u7f6e\u591a\u4e2a\u5ba0\u7269\u51fa\u6218\u54e6~");
			p.followGuide("\u9009\u62e9\u5ba0\u7269\u51fa\u6218\u4f4d\u7f6e");
			p.followGuide("\u9009\u62e9\u51fa\u6218\u5ba0\u7269");
		}
		pets = (PetDialog) GameThread.getInstance().getCurrentView();
	}

	private void slots() throws Exception {
		GamePlayer.click(p.find(null, "\u5ba0\u7269\u6392\u884c"));
		GamePlayer.waitFor("the battle slots", () -> pets.statPage != null && pets.statPage.isShown());
		p.save("battle-slots");
	}

	/** The evolution tab: the pet picked, its cost shown, the evolve button. */
	private void evolve(String name) throws Exception {
		GamePlayer.click(p.find(null, "\u5ba0\u7269\u6280\u80fd"));
		GamePlayer.waitFor("the evolution tab", () -> pets.skillPage != null && pets.skillPage.isShown());
		GamePlayer.click(pets.skillPage.improveSlot);
		pick(name);
		assertEquals(View.VISIBLE, pets.skillPage.costText.getVisibility());
		GamePlayer.click(p.find(null, "\u8fdb\u5316"));
	}

	/** The price the first locked cell of the all-pets tab asks (the question's tag). */
	private int buySlotPrice() throws Exception {
		allPets();
		// four slots (GameCfg.DEFAULT_PET_SLOT_COUNT) or five: the cell after them is the first locked one
		int cell = WorldManager.getInstance().player.getPetSlotCount();
		tapCell(cell);
		GamePlayer.waitFor("the price question", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class) != null);
		p.save("slot-price");
		return (Integer) GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class).getTag();
	}

	private void allPets() throws Exception {
		GamePlayer.click(p.find(null, "\u5168\u90e8\u5ba0\u7269"));
		GamePlayer.waitFor("the pet list", () -> pets.dataPage != null && GamePlayer.view(pets.dataPage, SkillSlotGrid.class) != null);
	}

	/** Taps the pet's cell (0 Wolfie, 1 Goo) in the all-pets tab: the detail dialog opens. */
	private void openDetails(int cell) throws Exception {
		allPets();
		tapCell(cell);
		GamePlayer.waitFor("the details", () -> p.find(null, "\u653e\u751f") != null);
		p.save("details");
	}

	private static void detailsClosed() throws Exception {
		GamePlayer.waitFor("the details closed", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), PetDetailDialog.class) == null);
	}

	/** The details' close button (99). */
	private void closeDetails() throws Exception {
		View details = GamePlayer.view(GameThread.getInstance().getCurrentView(), PetDetailDialog.class);
		if (details != null) {
			GamePlayer.clickable(details, 99).performClick();
		}
		detailsClosed();
	}

	/** A tap on that cell of the all-pets tab's first page (two columns of three). */
	private void tapCell(int cell) {
		SkillSlotGrid grid = (SkillSlotGrid) GamePlayer.view(pets.dataPage, SkillSlotGrid.class);
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 110 + cell % 2 * 205, 90 + cell / 2 * 202, 0));
		FlingGallery gallery = (FlingGallery) GamePlayer.view(pets.dataPage, FlingGallery.class);
		gallery.performItemClick(grid, 0, 0);
	}

	/** The details' "skill" tab (the info page has an action button of that name too). */
	private SkillListDialog skillTab() throws Exception {
		List<TextView> named = new ArrayList<TextView>();
		named(GameThread.getInstance().getCurrentView(), "\u6280\u80fd", named);
		for (int i = 0; i < named.size() && GamePlayer.view(GameThread.getInstance().getCurrentView(), SkillListDialog.class) == null; i++) {
			GamePlayer.click(named.get(i));
			GamePlayer.idle(300);
		}
		return (SkillListDialog) waitForView(SkillListDialog.class);
	}

	/** Picks the skill of that name in the skill tab's list. */
	private void skill(SkillListDialog skills, String name) throws Exception {
		AdapterView<?> list = (AdapterView<?>) GamePlayer.view(GamePlayer.view(skills, com.garladex.dialog.MenuGridView.class), AdapterView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (textIn(list.getChildAt(i), name)) {
				list.performItemClick(list.getChildAt(i), i, i);
			}
		}
		GamePlayer.waitFor("the skill's details", () -> textIn(GamePlayer.view(skills, SkillDetailPanel.class), name));
	}

	private static void named(View v, String text, List<TextView> found) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			found.add((TextView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			named(((ViewGroup) v).getChildAt(i), text, found);
		}
	}

	private static View waitForView(Class<?> type) throws Exception {
		GamePlayer.waitFor("the " + type.getSimpleName(), () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), type) != null);
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), type);
	}

	/** Picks the pet of that name in the shown pet picker. */
	private void pick(String name) throws Exception {
		PetPickDialog picker = (PetPickDialog) waitForView(PetPickDialog.class);
		p.save("picker");
		AdapterView<?> list = (AdapterView<?>) GamePlayer.view(picker, AdapterView.class);
		int row = -1;
		for (int i = 0; i < list.getChildCount(); i++) {
			if (textIn(list.getChildAt(i), name)) {
				row = i;
			}
		}
		assertTrue("no " + name + " to pick", row >= 0);
		list.performItemClick(list.getChildAt(row), row, row);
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

	private static PetData pet(int id) {
		return WorldManager.getInstance().player.getPetById(id);
	}

	private static int money2() {
		return WorldManager.getInstance().player.getStat(8);
	}

	private static int[] fightPets() {
		Player me = WorldManager.getInstance().player.getPlayer();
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
