package com.garladex.skill.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.bag.ui.BagPanel;
import com.garladex.bag.ui.ItemActionPanel;
import com.garladex.bag.ui.ItemSlot;
import com.garladex.battle3.BattleView;
import com.garladex.battle3.MountInfoPanel;
import com.garladex.gesture.WorldJobsTest;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.upgrade.FullLevelupView;
import com.garladex.r.popup.SkillIconView;

import empire.common.data.ItemBag;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.game.PlayedOn;

/**
 * The character screen's jobs (stage 1, PlayerMainView): the bag, equipment and skills, as a player
 * reaches them from the world's HUD, against the game stand-in. The bag and skills tabs open past the
 * tutorial maps, so their jobs are a played-on character's in the market town (level 3: 3000 copper,
 * 300 bound gold; sword, armour and cap worn, 20 potions, 3 nets, 2 gems in two bags of 24).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CharacterJobsTest {
	private static final String NAME = "\u52c7\u8005\u963f\u5149";
	private final GamePlayer p = new GamePlayer("jobs-char");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** A new character's hp and exp, full and empty against the maxima the server keeps. */
	@Test
	public void theCharacterTabShowsTheAttributesAndExplainsThem() throws Exception {
		p.enterWorld("char7", "secret7", NAME);
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.waitFor("the name, HP and exp", () -> p.find(null, NAME) != null && p.find(null, "100 / 100") != null
				&& p.find(null, "0 / 100") != null);
		GamePlayer.click(p.find(null, "\u8bf4\u660e"));
		GamePlayer.waitFor("the attribute help", () -> p.find(null, "\u5c5e\u6027\u8bf4\u660e") != null);
		p.save("attributes");
		assertNotNull(p.find(null, "\u4e3b\u8981\u5f71\u54cd\uff1aHP\u603b\u91cf\uff0c\u8fd1\u9632\u53ca\u8fdc\u9632\u3002"));
		// the rows are named from the attribute table, melee attack (41) among them
		assertNotNull(p.find(null, "\u8fd1\u6218\u653b\u51fb"));
	}

	@Test
	public void theCapIsTakenOffAndWornAgain() throws Exception {
		played("char1", 3);
		openBag("char1");
		GamePlayer.click(slotOf(1003));
		act("\u5378\u4e0b");
		toast("\u76ae\u5e3d\u5df2\u89e3\u9664");
		p.save("cap-off");
		assertNull(bag().getItem((short) 0));
		GamePlayer.clickRow(p.find(null, "\u76ae\u5e3d"));
		act("\u88c5\u5907");
		toast("\u76ae\u5e3d\u5df2\u88c5\u5907");
		p.save("cap-worn");
		assertEquals(1003, bag().getItem((short) 0).itemId);
		assertNull(p.find(null, "\u76ae\u5e3d"));
	}

	@Test
	public void aPotionIsSoldAndTheMoneyShows() throws Exception {
		played("char2", 3);
		openBag("char2");
		GamePlayer.clickRow(p.find(null, "\u6cbb\u7597\u836f\u6c34"));
		act("\u51fa\u552e");
		toast("\u6cbb\u7597\u836f\u6c34\u5df2\u5356\u51fa\uff0c\u83b7\u53d6 1 \u94f6\u5e01");
		p.save("potion-sold");
		assertEquals(19, bag().countItem(2001));
		assertNotNull(p.find(null, "3001"));
	}

	@Test
	public void theSwordIsBoundOnce() throws Exception {
		played("char3", 3).item(1001, 1);
		openBag("char3");
		GamePlayer.clickRow(p.find(null, "\u6728\u5251"));
		act("\u672a\u7ed1\u5b9a");
		toast("\u6728\u5251\u5df2\u88ab\u7ed1\u5b9a");
		p.save("sword-bound");
		GamePlayer.waitFor("the sword bound", () -> bag().getItem((short) 30).isBind());
		act("\u5df2\u7ed1\u5b9a");
		toast("\u7269\u54c1\u5df2\u7ed1\u5b9a");
	}

	/** The cap's repair costs what the client asks for its wear (one copper an item) and mends it. */
	@Test
	public void theWornCapIsRepairedForItsWear() throws Exception {
		played("char4", 3).durability(40);
		openBag("char4");
		GamePlayer.click(slotOf(1003));
		act("\u4fee\u7406");
		toast("\u76ae\u5e3d\u5df2\u4fee\u7406");
		p.save("cap-repaired");
		GamePlayer.waitFor("the cap mended", () -> bag().getItem((short) 0).durability == 100);
		assertEquals(40, bag().getItem((short) 2).durability);
		assertEquals(2999, WorldManager.getInstance().player.getStat(9));
	}

	/** The played-on character's hp shows as full (one maximum on both sides), and the potion is refused. */
	@Test
	public void aPotionIsNotUsedAtFullHealth() throws Exception {
		played("char5", 3);
		p.enterPlayedOn("char5", "secret1");
		openCharacter();
		GamePlayer.waitFor("the full hp", () -> p.find(null, "140 / 140") != null);
		GamePlayer.click(p.find(null, "\u80cc\u5305"));
		GamePlayer.idle(500);
		GamePlayer.clickRow(p.find(null, "\u6cbb\u7597\u836f\u6c34"));
		act("\u4f7f\u7528");
		toast("\u751f\u547d\u5df2\u6ee1");
		p.save("potion-refused");
		assertEquals(20, bag().countItem(2001));
	}

	@Test
	public void theCapStaysOnWhenTheBagIsFull() throws Exception {
		PlayedOn po = played("char6", 3);
		// 45 caps fill the 45 slots the potions, nets and gems leave
		for (int i = 0; i < 45; i++) {
			po.item(1003, 1);
		}
		openBag("char6");
		assertEquals(0, bag().countEmptySlots());
		GamePlayer.click(slotOf(1003));
		act("\u5378\u4e0b");
		toast("\u80cc\u5305\u5df2\u6ee1");
		p.save("bag-full");
		assertEquals(1003, bag().getItem((short) 0).itemId);
	}

	/** Two bags are the default: the third costs 200 bound gold, the fourth asks 400, more than is left. */
	@Test
	public void theBagIsExpandedForItsPrice() throws Exception {
		played("char8", 3);
		openBag("char8");
		expand("200");
		GamePlayer.waitFor("the third bag", () -> bag().lastSlot == 3 * 24 + 29);
		assertEquals(100, WorldManager.getInstance().player.getStat(8));
		expand("400");
		toast("\u94f6\u5e01\u4e0d\u8db3");
		assertEquals(3 * 24 + 29, bag().lastSlot);
	}

	/** A world buff bought again adds its hour to the one the player has: one buff, two hours left (not an amount), twice the price. */
	@Test
	public void aWorldBuffBoughtAgainAddsToTheOneThePlayerHas() throws Exception {
		p.enterWorld("char9", "secret9", NAME);
		GamePlayer.clickId(1);
		p.reach(1, "character");
		for (String left : new String[] { "400", "300" }) {
			GamePlayer.click(GamePlayer.view(GameThread.getInstance().getCurrentView(), BuffPanel.class));
			GamePlayer.waitFor("the buff shop", () -> p.find(null, "\u589e\u76ca\u6548\u679c\u5217\u8868") != null);
			p.save("buffs");
			GamePlayer.clickRow(p.find(null, "double exp"));
			GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
			GamePlayer.click(p.find(null, "\u786e\u5b9a"));
			GamePlayer.waitFor("the copper paid", () -> p.find(null, left) != null);
		}
		p.save("buff-bought");
		assertEquals("\u8d2d\u4e70\u6210\u529f", GamePlayer.lastToast());
		assertEquals(1, WorldManager.getInstance().player.getBuffs().size());
		assertEquals(2, WorldManager.getInstance().player.getBuffById(1).getType());
		long left = WorldManager.getInstance().player.getBuffById(1).expireTime - System.currentTimeMillis();
		assertTrue(left > 119 * 60000L && left <= 120 * 60000L);
	}

	@Test
	public void theBagAndSkillTabsOpenOnlyAfterTheirGuides() throws Exception {
		p.enterWorld("char10", "secret10", NAME);
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(p.find(null, "\u80cc\u5305"));
		toast("\u83b7\u5f97\u65b0\u88c5\u5907\u540e\u5f00\u653e");
		GamePlayer.click(p.find(null, "\u6280\u80fd"));
		toast("\u6280\u80fd\u6559\u7a0b\u540e\u5f00\u653e");
		assertNull(GamePlayer.view(GameThread.getInstance().getCurrentView(), BagPanel.class));
	}

	/** Guard's LV1 asks no copper in the skill data, and none is taken; its details name its area. */
	@Test
	public void guardIsLearntForItsPrice() throws Exception {
		openSkills("char11", 3);
		GamePlayer.clickRow(p.find(null, "guard LV1"));
		assertNull(shown("#area_"));
		GamePlayer.click(p.find(null, "\u5b66\u4e60"));
		GamePlayer.waitFor("guard learnt", () -> WorldManager.getInstance().player.getSkillLevel(102) == 1);
		p.save("guard-learnt");
		assertEquals(3000, WorldManager.getInstance().player.getStat(9));
	}

	@Test
	public void slashIsNotRaisedBeforeItsLevel() throws Exception {
		openSkills("char12", 3);
		// slash, the first skill, is selected; its level 2 needs character level 5
		GamePlayer.click(p.find(null, "\u5b66\u4e60"));
		toast("\u4f60\u7684\u7b49\u7ea7\u672a\u8fbe\u9700\u6c42");
		assertEquals(1, WorldManager.getInstance().player.getSkillLevel(101));
	}

	/** Forgetting slash asks the 10000 copper fee, and takes it. */
	@Test
	public void slashIsForgottenForTheFeeShown() throws Exception {
		openSkills("char15", 12);
		GamePlayer.click(p.find(null, "\u9057\u5fd8"));
		GamePlayer.waitFor("the fee", () -> shown("10000") != null && p.find(null, "\u786e\u5b9a") != null);
		p.save("forget-fee");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("slash forgotten", () -> !WorldManager.getInstance().player.canUseSkill(101));
		GamePlayer.waitFor("the fee paid", () -> p.find(null, "2000") != null);
	}

	/** Rage, an auto skill (type 3), is learnt and set (设定) into the first skill slot, which the server takes. */
	@Test
	public void rageGoesIntoTheFirstSkillSlot() throws Exception {
		openSkills("char16", 3);
		// the auto tab selects its first skill, rage
		GamePlayer.click(p.find(null, "\u81ea\u52a8 (0)"));
		GamePlayer.waitFor("rage", () -> p.find(null, "rage LV1") != null);
		GamePlayer.click(p.find(null, "\u5b66\u4e60"));
		GamePlayer.waitFor("rage learnt", () -> WorldManager.getInstance().player.getSkillLevel(103) == 1);
		GamePlayer.click(p.find(null, "\u8bbe\u5b9a"));
		GamePlayer.waitFor("the skill slots", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), SkillLevelDialog.class) != null);
		View dialog = GamePlayer.view(GameThread.getInstance().getCurrentView(), SkillLevelDialog.class);
		GamePlayer.click(GamePlayer.view(GamePlayer.view(dialog, SkillSlotView.class), SkillIconView.class));
		GamePlayer.waitFor("rage in slot 1", () -> p.find(dialog, "rage") != null);
		p.save("rage-slot");
		assertEquals(103, WorldManager.getInstance().player.getPlayer().extraValues[0]);
	}

	/**
	 * The market town's bandits fought (auto) by a level-12 character 300 exp short of level 13, its gear worn to half:
	 * the win raises the level with its popup and the exp bar's new maximum, the fight wears the gear below half, and
	 * the repair reminder repairs it all for what it shows.
	 */
	@Test
	public void aFightRaisesALevelAndWearsTheGearThatTheReminderRepairs() throws Exception {
		played("char13", 12).exp(1000).durability(50);
		p.enterPlayedOn("char13", "secret1");
		int money = WorldManager.getInstance().player.getStat(9);
		WorldJobsTest.tapTile(13, 13);
		p.reach(3, "bandits");
		// the auto battle's guide points at its button: the player taps it
		p.followGuide("\u81ea\u52a8\u8fdb\u884c\u4e00\u56de\u5408\u6218\u6597\u3002 \u5168\u81ea\u52a8\u6218\u6597\u9700\u8981VIP\u529f\u80fd\u54e6~");
		while (turn()) {
			GamePlayer.clickId(9);
		}
		p.reach(2, "won");
		GamePlayer.waitFor("the level-up popup", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), FullLevelupView.class) != null);
		p.save("level-up");
		assertNotNull(p.find(null, "LV12"));
		assertEquals(13, WorldManager.getInstance().player.getStat(1));
		assertEquals(1300, WorldManager.getInstance().player.getStat(3));
		GamePlayer.click(p.find(null, "\u77e5\u9053\u4e86"));
		assertEquals(40, bag().getItem((short) 4).durability);
		// the repair reminder asks one copper for each of the three worn items
		GamePlayer.waitFor("the repair reminder", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 11) != null);
		GamePlayer.clickId(11);
		GamePlayer.waitFor("the repair price", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("repair-price");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the gear mended", () -> bag().getItem((short) 4).durability == 100 && bag().getItem((short) 0).durability == 100);
		assertEquals(money + 120 - 3, WorldManager.getInstance().player.getStat(9));
		GamePlayer.waitFor("the reminder gone", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 11) == null);
	}

	/** A character that has played on to the level, in the market town; the handle gives it more before it signs in. */
	private PlayedOn played(String account, int level) {
		return p.playedOn(account, "secret1", NAME, level);
	}

	private void openCharacter() throws Exception {
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady() && WorldManager.getInstance().canOpenMenu());
		GamePlayer.clickId(1);
		p.reach(1, "character");
	}

	/** Opens the character screen of the played-on character of that level from the HUD avatar, at its skills tab. */
	private void openSkills(String account, int level) throws Exception {
		played(account, level);
		p.enterPlayedOn(account, "secret1");
		openCharacter();
		GamePlayer.click(p.find(null, "\u6280\u80fd"));
		GamePlayer.idle(500);
		p.save("skills");
	}

	/** Signs the played-on character in and opens the character screen from the HUD avatar, at its bag tab. */
	private void openBag(String account) throws Exception {
		p.enterPlayedOn(account, "secret1");
		openCharacter();
		GamePlayer.click(p.find(null, "\u80cc\u5305"));
		GamePlayer.idle(500);
		p.save("bag");
	}

	/** The bag's expand button, its price question (showing that price) and its yes. */
	private void expand(String price) throws Exception {
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), BagPanel.class), 0).performClick();
		GamePlayer.waitFor("the expand question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("expand-" + price);
		assertNotNull(shown(price));
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
	}

	/** Waits for the next unit's action panel in the battle: true, or for the end of the battle: false. */
	private static boolean turn() throws Exception {
		GamePlayer.waitFor("the action panel", () -> GamePlayer.stage() != 3 || !(GameThread.getInstance().getCurrentView() instanceof BattleView)
				|| GamePlayer.view(GameThread.getInstance().getCurrentView(), MountInfoPanel.class).isShown());
		return GamePlayer.stage() == 3 && GameThread.getInstance().getCurrentView() instanceof BattleView;
	}

	/** A shown text holding that part (a message box's text is HTML). */
	private View shown(String part) {
		for (View v : GamePlayer.views(p.activity.getWindow().getDecorView(), TextView.class, new ArrayList<View>())) {
			if (v.isShown() && ((TextView) v).getText().toString().contains(part)) {
				return v;
			}
		}
		return null;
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
