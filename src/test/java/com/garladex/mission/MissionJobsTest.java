package com.garladex.mission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.bag.ui.BagPanel;
import com.garladex.actor.PlayerView;
import com.garladex.battle3.BattleView;
import com.garladex.battle3.MountChooser;
import com.garladex.battle3.MountInfoPanel;
import com.garladex.gesture.WorldJobsTest;
import com.garladex.gesture.WorldManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * NPCs and missions as a player meets them in the start town: the village elder (NPC 20001 at
 * (12,8)) talks when the player walks up to him, offers his menu, and hands out "wolf trouble"
 * (mission 1), the guides pointing at the buttons to accept and hand in, and asks after it when the
 * player comes back; his "bandit chief" (mission 3) waits for level 30.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MissionJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-mission");
	/** The guide on a mission's accept button: "tap here to accept the mission". */
	private static final String ACCEPT_GUIDE = "\u70b9\u51fb\u8fd9\u91cc\u63a5\u53d7\u4efb\u52a1";

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("questor", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		// the player logs out by the HUD's entry, which clears the world's dialogs, events and guides
		// that the next test's session would otherwise find in this process
		if (GamePlayer.stage() == 2) {
			p.logOut();
		}
		p.stop();
	}

	/** A new character's first guide points at the accept button: the player taps it. */
	@Test
	public void theElderGivesAMissionAndThenAsksHowItGoes() throws Exception {
		openMission("wolf trouble");
		p.followGuide(ACCEPT_GUIDE);
		GamePlayer.waitFor("the mission accepted", () -> WorldManager.getInstance().player.hasMission(1));
		GamePlayer.waitFor("the dialog closed", () -> p.find(null, "\u63a5\u53d7\u4efb\u52a1") == null);
		// walking off and back to the elder: he asks after the wolves
		WorldJobsTest.walkTo(12, 11);
		openMission("wolf trouble");
		assertNotNull(p.find(null, "\u79bb\u5f00"));
		assertTrue(shows(GameThread.getInstance().getCurrentView(), "Defeat two grey wolves"));
		GamePlayer.click(p.find(null, "\u79bb\u5f00"));
	}

	/**
	 * Once the wolf hunt is taken, one press of the HUD's route button leads to the wolves: through the
	 * portal to the outskirts and on to the grey wolf, who fights. Back through the return portal the next visit brings
	 * the next wolf; with two beaten the route leads back to the elder, who takes the mission in and offers it no more.
	 * The 布甲 it rewards is worn at once, which opens the character screen's bag in the start town.
	 */
	@Test
	public void theRouteLeadsToTheWolvesAndTheHuntIsHandedInForItsReward() throws Exception {
		PlayerView me = WorldManager.getInstance().player;
		int money = me.getStat(9);
		openMission("wolf trouble");
		p.followGuide(ACCEPT_GUIDE);
		GamePlayer.waitFor("the route to the wolves", () -> p.find(null, "\u7070\u72fc") != null);
		for (int fight = 0; fight < 2; fight++) {
			// one press: the route goes on across the map change
			GamePlayer.clickId(16);
			p.reach(3, "battle");
			assertEquals(6001, WorldManager.currentMapId);
			// round by round the player strikes the first wolf; the pet does what its panel offers
			while (WorldJobsTest.turn()) {
				BattleView v = (BattleView) GameThread.getInstance().getCurrentView();
				GamePlayer.clickId(1);
				GamePlayer.idle(100);
				GamePlayer.clickable(GamePlayer.view(v, MountChooser.class), 0).performClick();
				confirm(v);
				if (WorldJobsTest.turn()) {
					confirm(v);
				}
			}
			p.reach(2, "won");
			// back to town through the return portal (a beaten wolf is gone a while; the next visit brings the next one)
			WorldJobsTest.tapTile(0, 7);
			GamePlayer.waitFor("map 6000", () -> WorldManager.currentMapId == 6000);
		}
		// the route leads to the elder, who takes the mission in
		GamePlayer.waitFor("the route to the elder", () -> p.find(null, "\u6751\u957f") != null);
		GamePlayer.clickId(16);
		GamePlayer.waitFor("the elder's menu", () -> p.find(null, "wolf trouble") != null);
		GamePlayer.clickRow(p.find(null, "wolf trouble"));
		GamePlayer.waitFor("the hand-in", () -> p.find(null, "\u5b8c\u6210\u4efb\u52a1") != null);
		// the hand-in's guide points at its button
		p.followGuide("\u5b8c\u6210\u4efb\u52a1\u4e86\uff01\u53ef\u4ee5\u83b7\u5f97\u9762\u677f\u4e0a\u663e\u793a\u7684\u5956\u52b1\u3002");
		GamePlayer.waitFor("the reward", () -> me.getStat(9) == money + 50 + 2 * 15);
		// 50 copper for the mission on top of 15 a fight, and the mission is off the player's list
		assertFalse(me.hasMission(1));
		// a tap on the elder, who stands beside the player: his menu offers the next mission, no longer the one handed in
		WorldJobsTest.tapNpc(p, 12, 8, "first steps");
		p.save("elder-after-hand-in");
		assertNull(p.find(null, "wolf trouble"));
		GamePlayer.clickId(99);
		// the reward's 布甲 is worn at once, and the start town's HUD rises: the character screen's bag opens
		GamePlayer.waitFor("the armour worn", () -> WorldManager.getInstance().getItemBag().getItem((short) 2) != null
				&& WorldManager.getInstance().getItemBag().getItem((short) 2).itemId == 1002);
		GamePlayer.clickId(1);
		p.reach(1, "character");
		GamePlayer.click(p.find(null, "\u80cc\u5305"));
		GamePlayer.waitFor("the bag", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), BagPanel.class) != null);
		p.save("bag");
	}

	@Test
	public void aMissionAboveThePlayersLevelIsRefused() throws Exception {
		// the elder's "bandit chief" (mission 3) asks for level 30 of a level-1 player
		openMission("bandit chief");
		assertNotNull(p.find(null, "\uff08\u4efb\u52a1\u7b49\u7ea7\u9700\u6c42\uff1a30 \uff09"));
		assertNull(p.find(null, "\u63a5\u53d7\u4efb\u52a1"));
		GamePlayer.click(p.find(null, "\u7ee7\u7eed"));
		GamePlayer.idle(1000);
		Thread.sleep(1000);
		assertFalse(WorldManager.getInstance().player.hasMission(3));
	}

	@Test
	public void theServerRefusesAMissionWhoseForerunnerIsUndone() throws Exception {
		// "first steps" (mission 2) follows "wolf trouble": the server says it can't be taken yet
		openMission("first steps");
		p.followGuide(ACCEPT_GUIDE);
		GamePlayer.waitFor("the refusal", () -> "\u8fd8\u4e0d\u80fd\u63a5\u53d7\u8fd9\u4e2a\u4efb\u52a1"
				.equals(GamePlayer.lastToast()));
		assertFalse(WorldManager.getInstance().player.hasMission(2));
	}

	/** Whether a shown text of the view holds that part. */
	private static boolean shows(View v, String part) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), part)) {
				return true;
			}
		}
		return false;
	}

	private static void confirm(BattleView v) {
		((MountInfoPanel) GamePlayer.view(v, MountInfoPanel.class)).getLayout().performClick();
	}

	/** Walks up to the elder, who opens his menu, and picks the mission there: its dialog shows. */
	private void openMission(String name) throws Exception {
		WorldJobsTest.tapTile(12, 8);
		GamePlayer.waitFor("the elder's menu", () -> p.find(null, name) != null);
		p.save("elder");
		GamePlayer.clickRow(p.find(null, name));
		// its button: accept, hand in, go on (refused) or leave (in progress)
		GamePlayer.waitFor("the mission dialog", () -> p.find(null, "\u63a5\u53d7\u4efb\u52a1") != null
				|| p.find(null, "\u5b8c\u6210\u4efb\u52a1") != null || p.find(null, "\u7ee7\u7eed") != null
				|| p.find(null, "\u79bb\u5f00") != null);
		p.save("mission-" + name.replace(' ', '-'));
	}
}
