package com.garladex.reward.signin;

import static org.junit.Assert.assertEquals;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.base.PanelContainer;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.LoadingIndicator;

import com.garladex.activity.GamePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The activity jobs (sign-in calendar, notices, gift codes, the ladder) as a player does them from
 * the world, against the game stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-activity");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("act1", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	private int potions() {
		return WorldManager.getInstance().player.getItemTableView().countItem(2001);
	}

	/** The HUD's sign-in reminder opens the 7-day calendar; taking today's reward puts day 1's potions in the bag. */
	@Test
	public void aPlayerSignsInForTheDay() throws Exception {
		GamePlayer.clickId(8);
		GamePlayer.waitFor("the calendar", () -> p.find(null, "\u9886\u53d6\u5956\u52b1") != null);
		p.save("calendar");
		GamePlayer.click(p.find(null, "\u9886\u53d6\u5956\u52b1"));
		GamePlayer.waitFor("day 1's potions", () -> potions() == 7);
		p.save("signed-in");
	}

	/** The notice reminder (120) shows the server's announcement. */
	@Test
	public void aPlayerReadsTheAnnouncement() throws Exception {
		ActionPool.recycle(new Packet(120));
		GamePlayer.waitFor("the notice", () -> p.find(null, "Welcome to the stand-in world. Mission: talk to the NPC in town.") != null);
		p.save("notice");
	}

	/** A gift code (217 from the activities page) gives its potions once; the same code again is refused. */
	@Test
	public void aGiftCodeIsRedeemedOnce() throws Exception {
		Packet code = new Packet(217);
		code.stringParam = "STANDIN";
		ActionPool.recycle(code);
		GamePlayer.waitFor("the gift", () -> potions() == 10);
		Packet again = new Packet(217);
		again.stringParam = "STANDIN";
		ActionPool.recycle(again);
		GamePlayer.waitFor("the refusal", () -> "\u5151\u6362\u7801\u65e0\u6548".equals(GamePlayer.lastToast()));
		assertEquals(10, potions());
	}

	/** The ladder (HUD button locked on the start map; it posts 131) shows the opponents; the player challenges Arin. */
	@Test
	public void aPlayerChallengesOnTheLadder() throws Exception {
		ActionPool.obtain(131);
		p.reach(12, "ladder");
		GamePlayer.waitFor("the opponents", () -> p.find(null, "Arin") != null && p.find(null, "Bryn") != null);
		GamePlayer.click(p.find(null, "Arin"));
		GamePlayer.click(p.find(null, "\u8fdb\u5165\u5bf9\u6218"));
		p.reach(13, "ladder-battle");
	}

	/**
	 * The schedule (the HUD's button, locked on the start map, shows it) lists the missions; its
	 * activities and dungeons tabs open only beyond the start maps.
	 */
	@Test
	public void aPlayerLooksAtTheSchedule() throws Exception {
		LoadingIndicator.showPanel((PanelContainer) GameThread.getInstance().getCurrentView());
		GamePlayer.waitFor("the missions", () -> p.find(null, "wolf trouble") != null);
		p.save("schedule");
		GamePlayer.click(p.find(null, "\u6d3b\u52a8"));
		GamePlayer.waitFor("the refusal", () -> "\u8be5\u529f\u80fd\u6682\u672a\u5f00\u653e".equals(GamePlayer.lastToast()));
	}
}
