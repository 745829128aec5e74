package com.garladex.reward.signin;

import static com.garladex.activity.GamePlayer.click;
import static com.garladex.activity.GamePlayer.clickId;
import static com.garladex.activity.GamePlayer.clickRow;
import static com.garladex.activity.GamePlayer.clickable;
import static com.garladex.activity.GamePlayer.lastToast;
import static com.garladex.activity.GamePlayer.stage;
import static com.garladex.activity.GamePlayer.strip;
import static com.garladex.activity.GamePlayer.view;
import static com.garladex.activity.GamePlayer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.PlayerView;
import com.garladex.battle3.MountInfoPanel;
import com.garladex.gesture.WorldJobsTest;
import com.garladex.gesture.WorldManager;
import com.garladex.leaderboard.RankEntryView;
import com.garladex.r.dungeon.DungeonClearDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.game.GameServer;

/**
 * The activity jobs as a player does them from the start: the daily login reward, the sign-in
 * calendar and the announcement (a new character, by the HUD's reminders), and with a character that
 * has played on in the market town the schedule and its gift codes, the ladder (HUD 34, level 15) and the
 * wolf den by its keeper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-activity");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	private static PlayerView me() {
		return WorldManager.getInstance().player;
	}

	private static int potions() {
		return me().getItemTableView().countItem(2001);
	}

	private void newcomer() throws Exception {
		p.enterWorld("act1", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	/** A character played on to the level, in the market town. */
	private void veteran(int level) throws Exception {
		p.playedOn("act2", "secret1", "\u8001\u5175\u963f\u5c71", level);
		enter();
	}

	/** The played-on character enters the world. */
	private void enter() throws Exception {
		p.enterPlayedOn("act2", "secret1");
		waitFor("the world ready", () -> WorldManager.getInstance().isReady());
	}

	/** The server offers today's reward after the login; taking it is today's sign-in, which the calendar then shows. */
	@Test
	public void aPlayerTakesTheLoginRewardOffered() throws Exception {
		// a new character, as GamePlayer.enterWorld makes it, who takes the offer
		p.toCharacterCreation("act1", "secret1");
		((EditText) p.find(null, "\u89d2\u8272\u540d\u5b57\uff0c\u6700\u591a7\u4e2a\u6c49\u5b57")).setText("\u52c7\u8005\u963f\u5149");
		clickId(11);
		waitFor("the intro", () -> stage() == 19 || stage() == 2);
		p.reach(2, "world");
		waitFor("the login reward", () -> p.find(null, "\u6bcf\u65e5\u7b7e\u5230") != null);
		// today's reward is offered, not yet taken
		assertNotNull(p.find(null, "\u4eca\u65e5\u5956\u52b1\u5c1a\u672a\u9886\u53d6"));
		p.save("login-reward");
		click(p.find(null, "\u9886\u53d6"));
		waitFor("day 1's potions", () -> potions() == 7);
		clickId(8);
		waitFor("the calendar signed", () -> p.find(null, "\u660e\u5929\u7b7e\u5230\u53ef\u9886\u53d6\u6355\u6349\u7f51") != null);
		assertEquals(0, me().getStat(75));
	}

	/** The HUD's sign-in reminder opens the calendar on day 1; taking it puts day 1's potions in the bag, and the day is done. */
	@Test
	public void aPlayerSignsInForTheDay() throws Exception {
		newcomer();
		clickId(8);
		waitFor("the calendar", () -> p.find(null, "\u9886\u53d6\u5956\u52b1") != null);
		assertEquals(1, me().getStat(74));
		p.save("calendar");
		click(p.find(null, "\u9886\u53d6\u5956\u52b1"));
		waitFor("day 1's potions", () -> potions() == 7);
		waitFor("tomorrow's reward", () -> p.find(null, "\u660e\u5929\u7b7e\u5230\u53ef\u9886\u53d6\u6355\u6349\u7f51") != null);
		p.save("signed-in");
		assertEquals(0, me().getStat(75));
	}

	/** The announcement sent with the login raises its reminder, which shows it. */
	@Test
	public void aPlayerReadsTheAnnouncement() throws Exception {
		newcomer();
		clickId(6);
		waitFor("the notice", () -> p.find(null, "Welcome to the stand-in world. Mission: talk to the NPC in town.") != null);
		p.save("notice");
	}

	/** The schedule (HUD 19) lists the missions and the activities; the gift codes' one takes a code, whose gift comes once. */
	@Test
	public void aGiftCodeFromTheScheduleIsRedeemedOnce() throws Exception {
		veteran(30);
		clickId(19);
		waitFor("the missions", () -> p.find(null, "bandit chief") != null);
		p.save("schedule");
		click(p.find(null, "\u6d3b\u52a8"));
		waitFor("the activities", () -> p.row("gift codes") != null && p.row("wolf hunt") != null);
		clickRow(p.row("gift codes"));
		waitFor("the code's field", () -> p.find(null, "\u8f93\u5165\u5151\u6362\u7801") != null);
		redeem("standin");
		waitFor("the gift", () -> potions() == 25);
		redeem("STANDIN");
		waitFor("the refusal", () -> "\u5151\u6362\u7801\u5df2\u7ecf\u4f7f\u7528\u8fc7\u4e86".equals(lastToast()));
		redeem("nothing");
		waitFor("the refusal", () -> "\u5151\u6362\u7801\u65e0\u6548".equals(lastToast()));
		assertEquals(25, potions());
	}

	private void redeem(String code) {
		((EditText) p.find(null, "\u8f93\u5165\u5151\u6362\u7801")).setText(code);
		click(p.find(null, "\u5151\u6362"));
	}

	/**
	 * The ladder (HUD 34, level 15) shows who ranks above and the day's 20 challenges: the player, third,
	 * challenges Cai; the fight plays to its end, pays its reward, and back on the ladder the player is second,
	 * with Dara above, 19 challenges left and the fight on the record bar, which replays it. The challenge
	 * started the wait for the next: 清除 pays it away, and the fight with Dara begins.
	 */
	@Test
	public void aPlayerChallengesOnTheLadder() throws Exception {
		GameServer.addPlayedOn("act3", "Dara", 17);
		veteran(15);
		strip(34);
		p.reach(12, "ladder");
		waitFor("the opponents", () -> p.find(null, "Cai") != null && p.find(null, "Dara") != null);
		assertNotNull(p.find(view(GameThread.getInstance().getCurrentView(), RankEntryView.class), "3"));
		assertNotNull(p.find(null, "20/20"));
		click(p.find(null, "Cai"));
		click(p.find(null, "\u8fdb\u5165\u5bf9\u6218"));
		p.reach(13, "ladder-battle");
		p.reach(12, "ladder-won");
		// the win pays 20 silver and 30 exp
		assertEquals("+\u94f6\u5e0120\n+\u4eba\u7269\u7ecf\u9a8c30", lastToast().trim());
		assertEquals(15020, me().getStat(9));
		assertNull(p.find(null, "Cai"));
		assertNotNull(p.find(view(GameThread.getInstance().getCurrentView(), RankEntryView.class), "2"));
		assertNotNull(p.find(null, "19/20"));
		click(p.find(null, "\u4f60\u5bf9\u3010Cai\u3011\u53d1\u8d77\u6311\u6218\uff0c\u4f60\u80dc\u5229\u4e86\uff01 \u70b9\u51fb\u56de\u64ad"));
		p.reach(13, "ladder-replay");
		p.reach(12, "ladder-replayed");
		// the wait for the next challenge counts down from 10 minutes; clearing it costs 10 bound gold
		waitFor("the wait", () -> p.find(null, "\u7b49\u5f85\u6311\u6218\u65f6\u95f400:00") == null);
		int gold = me().getStat(8);
		click(p.find(null, "Dara"));
		click(p.find(null, "\u8fdb\u5165\u5bf9\u6218"));
		waitFor("the wait's question", () -> p.find(null, "\u6e05\u9664") != null);
		p.save("ladder-wait");
		click(p.find(null, "\u6e05\u9664"));
		p.reach(13, "ladder-battle-dara");
		assertEquals(gold - 10, me().getStat(8));
	}

	/**
	 * The schedule's dungeons (HUD 19) offer the wolf den not yet cleared: its "go" walks the player to the
	 * dungeon keeper (market town, (11,4)), who takes the player in; its wolves beaten, the den's rewards are
	 * taken and the player leaves. It was the day's third and last challenge: the keeper takes no one in again.
	 */
	@Test
	public void aPlayerClearsTheWolfDen() throws Exception {
		p.playedOn("act2", "secret1", "\u8001\u5175\u963f\u5c71", 20).denChallenges(2);
		enter();
		clickId(19);
		waitFor("the schedule", () -> p.find(null, "\u526f\u672c") != null);
		click(p.find(null, "\u526f\u672c"));
		waitFor("the den to go to", () -> p.find(null, "\u524d\u5f80") != null);
		p.save("den-schedule");
		assertNull(p.find(null, "\u9886\u53d6\u5956\u52b1"));
		// two of the day's three challenges done
		assertNotNull(p.find(null, "\u6311\u6218\u6b21\u6570\uff1a2/3"));
		click(p.find(null, "\u524d\u5f80"));
		WorldJobsTest.waitAt(11, 5);
		WorldJobsTest.enterTheWolfDen(p);
		p.save("den");
		// the wolves fight whoever comes near; auto-fight plays the rounds
		WorldJobsTest.tapTile(11, 8);
		p.reach(3, "den-battle");
		// the auto battle's guide points at its button: the player taps it
		p.followGuide("\u81ea\u52a8\u8fdb\u884c\u4e00\u56de\u5408\u6218\u6597\u3002 \u5168\u81ea\u52a8\u6218\u6597\u9700\u8981VIP\u529f\u80fd\u54e6~");
		while (turn()) {
			clickId(9);
		}
		waitFor("the rewards", () -> stage() == 2 && view(GameThread.getInstance().getCurrentView(), DungeonClearDialog.class) != null);
		p.save("den-cleared");
		for (int slot = 0; slot < 3; slot++) {
			clickable(view(GameThread.getInstance().getCurrentView(), DungeonClearDialog.class), slot).performClick();
		}
		int gems = me().getItemTableView().countItem(2004);
		click(p.find(null, "\u9886\u53d6\u5956\u52b1"));
		waitFor("the den's rewards", () -> me().getItemTableView().countItem(2004) == gems + 1);
		waitFor("the rewards shown", () -> p.find(null, "\u606d\u559c\u4f60") != null);
		p.save("den-rewards");
		click(p.find(null, "\u606d\u559c\u4f60"));
		waitFor("the market town", () -> WorldManager.currentMapId == 6004);
		// the third was the day's last: the keeper lets no one in again
		WorldJobsTest.tapNpc(p, 11, 4, "Enter the wolf den");
		clickRow(p.find(null, "Enter the wolf den"));
		waitFor("the den's entry", () -> p.row("wolf den") != null);
		clickRow(p.row("wolf den"));
		waitFor("the count", () -> p.find(null, "\u6311\u6218\u6b21\u6570\uff1a3/3") != null);
		click(p.find(null, "\u8fdb\u5165"));
		waitFor("the refusal", () -> "\u4eca\u5929\u7684\u6311\u6218\u6b21\u6570\u5df2\u7ecf\u7528\u5b8c".equals(lastToast()));
		assertEquals(6004, WorldManager.currentMapId);
	}

	/** Waits for the next action panel of the battle: true, or for its end: false. */
	private static boolean turn() throws Exception {
		waitFor("the action panel", () -> stage() != 3 || GameThread.getInstance().getCurrentView() == null
				|| view(GameThread.getInstance().getCurrentView(), MountInfoPanel.class).isShown());
		return stage() == 3;
	}
}
