package com.garladex.battle3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.PlayerView;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.WorldManager;

import empire.common.data.ItemBag;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The battle jobs as a player does them: the portal's jump to the outskirts (map 6001) next to the
 * grey wolf (NPC 20005, monster group 1: a grey wolf and a slime), which starts the fight when the
 * player comes near; the battle stage (3) round by round through its button bar and action panel;
 * back in the world with the result. The player (12 attack) and the pet Wolfie (8) beat the two
 * monsters in four rounds.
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
		p.enterWorld("fighter", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	@Test
	public void attackingRoundByRoundWinsTheFightWithItsRewards() throws Exception {
		int money = me().getStat(9), exp = me().getStat(2);
		meetWolves();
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

	@Test
	public void aPotionIsUsedUpAndEscapingLeavesWithoutRewards() throws Exception {
		int money = me().getStat(9), exp = me().getStat(2);
		meetWolves();
		assertTrue(turn());
		// skills open on this map only after their tutorial
		GamePlayer.clickId(3);
		toast("\u6280\u80fd\u6559\u7a0b\u540e\u5f00\u653e");
		assertTrue(round(4, 0));
		assertTrue(turn());
		assertEquals(4, bag().countItem(2001));
		// the third of attack, defend, escape
		assertTrue(round(1, 2));
		assertTrue(!turn());
		p.reach(2, "escaped");
		assertEquals(money, me().getStat(9));
		assertEquals(exp, me().getStat(2));
		assertEquals(0, bag().countItem(2003));
	}

	@Test
	public void onlyAWeakenedSlimeIsCaughtWithANet() throws Exception {
		int pets = me().getPetCount();
		meetWolves();
		// a slime at full hp slips out of the net, and the net is gone
		assertTrue(round(5, 0));
		assertTrue(turn());
		assertEquals(2, bag().countItem(2002));
		assertEquals(pets, me().getPetCount());
		// the player hits the slime (the middle one of those left), the pet bites the wolf: after two
		// rounds the slime has 6 of 30 hp, and a net catches it; then the wolf falls
		assertTrue(round(1, 0));
		assertTrue(round(1, 0));
		assertTrue(round(5, 0));
		while (round(1, 0)) {
		}
		p.reach(2, "caught");
		assertEquals(1, bag().countItem(2002));
		assertEquals(pets + 1, me().getPetCount());
	}

	/** The player card's duel and PK buttons post 44 and 45 with the player's id; one who is not online is refused. */
	@Test
	public void aDuelOrPkWithAPlayerNotOnlineIsRefused() throws Exception {
		for (int action : new int[] { 45, 44 }) {
			Packet packet = new Packet(action);
			packet.value = 2001;
			ActionPool.recycle(packet);
			String refusal = action == 45 ? "\u5bf9\u65b9\u4e0d\u5728\u7ebf" : "\u6ca1\u6709\u53ef\u4ee5\u6218\u6597\u7684\u5bf9\u624b";
			toast(refusal);
		}
		assertEquals(2, GamePlayer.stage());
	}

	/** The portal's jump (its MapMoveEvent) to the outskirts, arriving next to the grey wolf at (6,9): the battle opens. */
	private void meetWolves() throws Exception {
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
		WorldManager.getInstance().moveOrRequest(6001, 5, 9, (byte) 0);
		p.reach(3, "battle");
	}

	/**
	 * One round: the player opens the chooser of that menu button and picks the option at that
	 * index, then taps the action panel; the pet takes what its panel offers. False once the
	 * battle is over.
	 */
	private boolean round(int button, int index) throws Exception {
		if (!turn()) {
			return false;
		}
		BattleView v = (BattleView) GameThread.getInstance().getCurrentView();
		GamePlayer.clickId(button);
		GamePlayer.idle(100);
		MountChooser chooser = (MountChooser) GamePlayer.view(v, MountChooser.class);
		assertNotNull("no chooser for button " + button + ", toast: " + GamePlayer.lastToast(), chooser);
		GamePlayer.clickable(chooser.mountList, index).performClick();
		confirm(v);
		if (turn()) {
			confirm(v);
		}
		return true;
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
	static boolean turn() throws Exception {
		GamePlayer.waitFor("the action panel", () -> GamePlayer.stage() != 3 || GameThread.getInstance().getCurrentView() == null
				|| GamePlayer.view(GameThread.getInstance().getCurrentView(), MountInfoPanel.class).isShown());
		return GamePlayer.stage() == 3 && GameThread.getInstance().getCurrentView() instanceof BattleView;
	}
}
