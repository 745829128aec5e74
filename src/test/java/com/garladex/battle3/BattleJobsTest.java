package com.garladex.battle3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.graphics.Rect;

import app.core.GameThread;
import app.map.model.Viewport;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.MapActor;
import com.garladex.actor.PlayerView;
import com.garladex.battle.ani.BattleLayout;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.WorldManager;

import empire.common.data.ItemBag;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The battle jobs as a player does them. A new character walks through the portal to the outskirts (map 6001)
 * and up to the grey wolf (NPC 20005 at (6,9), monster group 1: a grey wolf and a slime), whose flag event
 * starts the fight; the battle stage (3) goes round by round through its button bar and action panel, and the
 * player is back in the world with the result. The player (12 attack) and the pet Wolfie (8, its bite 110%)
 * beat the two monsters in four rounds; the wolf hits the player, the slime the pet. Skills open past the
 * tutorial maps: a played-on character fights the market town's bandits (map 6004, NPC 20010 at (14,13)).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BattleJobsTest {
	private static final String WON = "\u6218\u6597\u80dc\u5229\uff01";
	private final GamePlayer p = new GamePlayer("jobs-battle");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** Before the first round, two taps on a cell the chosen order can't reach leave it open; then the player attacks round by round. */
	@Test
	public void attackingRoundByRoundWinsTheFightWithItsRewards() throws Exception {
		meetWolves();
		int money = me().getStat(9), exp = me().getStat(2);
		// defend reaches only the player's own cell (12): two taps on the empty cell beside it (13) send nothing
		assertTrue(turn());
		BattleView v = (BattleView) GameThread.getInstance().getCurrentView();
		GamePlayer.clickId(1);
		GamePlayer.idle(100);
		GamePlayer.clickable(((MountChooser) GamePlayer.view(v, MountChooser.class)).mountList, 1).performClick();
		Rect cell = BattleLayout.getInstance().getCellBounds((byte) 13);
		GamePlayer.tap(v, cell.exactCenterX(), cell.exactCenterY());
		GamePlayer.tap(v, cell.exactCenterX(), cell.exactCenterY());
		GamePlayer.idle(100);
		assertNotNull("the player's defend was sent", p.find(GamePlayer.view(v, MountInfoPanel.class), "\u9632\u5fa1"));
		int rounds = 0;
		while (round(1, 0)) {
			rounds++;
		}
		assertEquals(4, rounds);
		p.reach(2, "won");
		toast(WON);
		// the wolf's event (its flag event) is over, so NPCs can be talked to again
		assertTrue(GameEventManager.getInstance().isIdle());
		// 10 + 5 money3, 20 + 10 exp, the wolf's fang and the slime's potion
		assertEquals(money + 15, me().getStat(9));
		assertEquals(exp + 30, me().getStat(2));
		assertEquals(1, bag().countItem(2003));
		assertEquals(6, bag().countItem(2001));
	}

	@Test
	public void autoFightPlaysTheRoundsToTheEnd() throws Exception {
		meetWolves();
		// auto plays out the round it is switched on in (a VIP may keep it on)
		int rounds = 0;
		while (turn()) {
			assertTrue(++rounds <= 4);
			GamePlayer.clickId(9);
		}
		p.reach(2, "auto-won");
		toast(WON);
		assertEquals(1, bag().countItem(2003));
	}

	/** An escape gets away one time in two (the stand-in's draw: this fight's first fails, its third succeeds). */
	@Test
	public void aPotionIsUsedUpAndTheSecondEscapeLeavesWithoutRewards() throws Exception {
		meetWolves();
		int money = me().getStat(9), exp = me().getStat(2);
		assertTrue(turn());
		// skills open on this map only after their tutorial
		GamePlayer.clickId(3);
		toast("\u6280\u80fd\u6559\u7a0b\u540e\u5f00\u653e");
		// the third of attack, defend, escape: the fight goes on
		assertTrue(round(1, 2));
		assertTrue(turn());
		p.save("escape-failed");
		assertTrue(round(4, 0));
		assertTrue(turn());
		assertEquals(4, bag().countItem(2001));
		assertTrue(round(1, 2));
		assertTrue(!turn());
		p.reach(2, "escaped");
		assertEquals(money, me().getStat(9));
		assertEquals(exp, me().getStat(2));
		assertEquals(0, bag().countItem(2003));
	}

	@Test
	public void onlyAWeakenedSlimeIsCaughtWithANet() throws Exception {
		meetWolves();
		int pets = me().getPetCount();
		// the first net, thrown before the slime is weakened, catches nothing and is gone; the pet is told to defend
		assertTrue(turn());
		order(5, 0);
		assertTrue(turn());
		order(1, 1);
		assertTrue(turn());
		assertEquals(2, bag().countItem(2002));
		assertEquals(pets, me().getPetCount());
		// the player hits the slime (the middle one of those left): after two rounds it has 6 of 30 hp, and a
		// net catches it; then the wolf falls
		for (int net : new int[] { 1, 1, 5 }) {
			assertTrue(turn());
			order(net, 0);
			assertTrue(turn());
			order(1, 1);
		}
		toast("\u6355\u6349\u5230slime");
		while (round(1, 0)) {
		}
		p.reach(2, "caught");
		assertEquals(1, bag().countItem(2002));
		assertEquals(pets + 1, me().getPetCount());
	}

	/**
	 * A played-on character of level 12 raises slash to LV2 in its skills tab; against the bandits it slashes (its
	 * skill chooser's first) for LV2's 6 mp while Wolfie defends; the next round Wolfie's skill chooser offers its bite.
	 */
	@Test
	public void theSkillsAndThePetsOrdersMakeTheRound() throws Exception {
		veteran(p, "fighter2", 12);
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(p.find(null, "\u6280\u80fd"));
		GamePlayer.waitFor("slash at LV1", () -> p.find(null, "slash LV1") != null);
		GamePlayer.click(p.find(null, "\u5b66\u4e60"));
		GamePlayer.waitFor("slash at LV2", () -> p.find(null, "slash LV2") != null);
		GamePlayer.clickId(99);
		p.reach(2, "slash-raised");
		walk(13, 13, "the bandits", () -> GamePlayer.stage() == 3);
		p.reach(3, "bandits");
		int mp = me().getStat(17);
		assertTrue(turn());
		order(3, 0);
		assertTrue(turn());
		p.save("pet-orders");
		order(1, 1);
		assertTrue(turn());
		assertEquals(mp - 6, me().getStat(17));
		order(1, 0);
		assertTrue(turn());
		GamePlayer.clickId(3);
		GamePlayer.waitFor("Wolfie's skills", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), MountChooser.class) != null);
		p.save("pet-skills");
		assertNotNull(p.find(GamePlayer.view(GameThread.getInstance().getCurrentView(), MountChooser.class), "bite"));
	}

	/** A played-on character of that level signs in; it stands in the market town (map 6004), the world ready. */
	public static void veteran(GamePlayer p, String account, int level) throws Exception {
		p.playedOn(account, "secret1", "\u8001\u5175\u963f\u5c71", level);
		p.enterPlayedOn(account, "secret1");
		GamePlayer.waitFor("the market town", () -> WorldManager.currentMapId == 6004);
		ready();
	}

	/** A new character walks through the portal to the outskirts and up to the grey wolf, which starts the battle. */
	private void meetWolves() throws Exception {
		p.enterWorld("fighter", "secret1", "\u52c7\u8005\u963f\u5149");
		walk(19, 7, "the outskirts", () -> WorldManager.currentMapId == 6001);
		walk(5, 9, "the wolves", () -> GamePlayer.stage() == 3);
		p.reach(3, "battle");
	}

	public static void ready() throws Exception {
		GamePlayer.waitFor("the world ready", () -> GamePlayer.stage() == 2 && WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu() && WorldManager.getInstance().player.isIdle());
	}

	/** Taps the map on the middle of the tile, as a finger does, until what the walk leads to happens (a tap lost to a guide's step is tapped again). */
	public static void walk(int gx, int gy, String what, Callable<Boolean> done) throws Exception {
		for (int tries = 0; tries < 3 && !done.call(); tries++) {
			ready();
			Viewport vp = WorldManager.getInstance().mapHolder.mapView.getViewport();
			PointF at = vp.toScreen(new PointF(MapActor.tileToPixelCoord(gx) + 16, MapActor.tileToPixelCoord(gy) + 16));
			GamePlayer.tap(GameThread.getInstance().getCurrentView(), at.x, at.y);
			for (int i = 0; i < 300 && !done.call(); i++) {
				GamePlayer.idle(50);
				Thread.sleep(20);
			}
		}
		GamePlayer.waitFor(what, done);
	}

	/** One round: the player's order (the option at that index of that menu button's chooser), the pet's as its panel offers. False once the battle is over. */
	public static boolean round(int button, int index) throws Exception {
		if (!turn()) {
			return false;
		}
		order(button, index);
		if (turn()) {
			confirm((BattleView) GameThread.getInstance().getCurrentView());
		}
		return true;
	}

	/** The order of the unit whose panel shows: it opens the chooser of that menu button, picks the option at that index and taps the action panel. */
	public static void order(int button, int index) throws Exception {
		BattleView v = (BattleView) GameThread.getInstance().getCurrentView();
		GamePlayer.clickId(button);
		GamePlayer.idle(100);
		MountChooser chooser = (MountChooser) GamePlayer.view(v, MountChooser.class);
		assertNotNull("no chooser for button " + button + ", toast: " + GamePlayer.lastToast(), chooser);
		GamePlayer.clickable(chooser.mountList, index).performClick();
		confirm(v);
	}

	private static PlayerView me() {
		return WorldManager.getInstance().player;
	}

	/** The bag as the client holds it now (each map's player data brings a new one). */
	private static ItemBag bag() {
		return WorldManager.getInstance().getItemBag();
	}

	static void toast(String text) throws Exception {
		GamePlayer.waitFor("the toast " + text, () -> text.equals(GamePlayer.lastToast()));
	}

	static void confirm(BattleView v) {
		((MountInfoPanel) GamePlayer.view(v, MountInfoPanel.class)).getLayout().performClick();
	}

	/** Waits for the next unit's action panel: true, or for the end of the battle: false. */
	public static boolean turn() throws Exception {
		GamePlayer.waitFor("the action panel", () -> GamePlayer.stage() != 3 || GameThread.getInstance().getCurrentView() == null
				|| GamePlayer.view(GameThread.getInstance().getCurrentView(), MountInfoPanel.class).isShown());
		return GamePlayer.stage() == 3 && GameThread.getInstance().getCurrentView() instanceof BattleView;
	}
}
