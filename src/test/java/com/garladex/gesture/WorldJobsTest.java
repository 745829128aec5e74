package com.garladex.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.GameThread;
import app.map.model.Viewport;
import app.ui.text.HitTestImageButton;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.MapActor;
import com.garladex.actor.PlayerView;
import com.garladex.battle3.BattleView;
import com.garladex.battle3.MountInfoPanel;
import com.garladex.worldmap.AreaPopup;

import empire.common.data.MapInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubs.game.PlayedOn;

/**
 * The world's jobs as a player does them. A new character starts in the start town (map 6000, at
 * (10,10)): walking by a tap, the portals through the outskirts to the market town and its HUD, the
 * elder's menu and its close, the reset of the player's place. A character that has played on
 * stands in the market town (map 6004), where the HUD's world map, nearby list and schedule open:
 * the world map takes him to another map for its fare, the nearby list shows who is there, the
 * schedule's mission log lists the missions he may take and abandons one, a VIP's schedule
 * teleport jumps him to an activity's map, and a lost fight brings him back reborn with a tip. On
 * the start map those HUD entries stay locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-world");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	private void newPlayer() throws Exception {
		p.enterWorld("walker", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	/** A character of that level that has played on, in the market town (the handle sets more first). */
	private PlayedOn veteran(int level) {
		return p.playedOn("veteran", "secret1", "\u8001\u5175\u963f\u5c71", level);
	}

	private void enterMarketTown() throws Exception {
		p.enterPlayedOn("veteran", "secret1");
		GamePlayer.waitFor("the market town", () -> WorldManager.currentMapId == 6004 && WorldManager.getInstance().isReady());
	}

	@Test
	public void aTapOnTheMapWalksThePlayerThere() throws Exception {
		newPlayer();
		tapTile(13, 11);
		waitAt(13, 11);
		p.save("walked");
	}

	@Test
	public void aPondCellCannotBeWalkedTo() throws Exception {
		newPlayer();
		// the pond on map 6000 lies at x 3..5, y 2..4
		tapTile(4, 3);
		GamePlayer.idle(3000);
		Thread.sleep(2000);
		PlayerView me = WorldManager.getInstance().player;
		assertEquals(10, me.getStat(11));
		assertEquals(10, me.getStat(12));
	}

	/** Off the tutorial maps, in the market town, the HUD shows (with the town's name) and its world map opens. */
	@Test
	public void thePortalsLeadThroughTheOutskirtsToTheMarketTownWhereTheHudShows() throws Exception {
		newPlayer();
		tapTile(19, 7);
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001);
		waitAt(2, 7);
		p.save("outskirts");
		// the portal on is two tiles off: the player stays until he walks into it
		GamePlayer.idle(1000);
		Thread.sleep(1000);
		assertEquals(6001, WorldManager.currentMapId);
		tapTile(19, 7);
		GamePlayer.waitFor("the market town", () -> WorldManager.currentMapId == 6004 && WorldManager.getInstance().isReady());
		GamePlayer.waitFor("the HUD", () -> p.find(null, "\u96c6\u5e02") != null);
		p.save("market-town");
		GamePlayer.clickId(4);
		p.reach(11, "world-map");
	}

	@Test
	public void theWorldMapTakesThePlayerToAnotherMapOfTheArea() throws Exception {
		veteran(20);
		enterMarketTown();
		GamePlayer.clickId(4);
		openArea();
		// not where he is
		GamePlayer.clickRow(p.find(GamePlayer.view(p.activity.getWindow().getDecorView(), AreaPopup.class), "\u96c6\u5e02"));
		GamePlayer.waitFor("the refusal", () -> "\u4f60\u5df2\u7ecf\u5728\u8fd9\u91cc\u4e86".equals(GamePlayer.lastToast()));
		openArea();
		GamePlayer.clickRow(p.find(null, "\u57ce\u90ca"));
		GamePlayer.waitFor("the travel question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("travel");
		int gold = WorldManager.getInstance().player.getStat(8);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		p.reach(2, "travelled");
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001);
		waitAt(2, 7);
		// the 5 gold the question named are paid
		GamePlayer.waitFor("the fare paid", () -> WorldManager.getInstance().player.getStat(8) == gold - 5);
	}

	/** A tap on the elder walks the player up to him and opens his menu, whose close leaves the map free. */
	@Test
	public void theEldersMenuClosesAndLeavesTheMapFree() throws Exception {
		newPlayer();
		tapNpc(p, 12, 8, "wolf trouble");
		p.save("elders-menu");
		PlayerView me = WorldManager.getInstance().player;
		// next to the elder at (12,8)
		assertTrue(me.isWithinRange((int) MapActor.tileToPixelCoord(12), (int) MapActor.tileToPixelCoord(8)));
		// the menu's close button: the menu goes, and the map takes taps again
		GamePlayer.clickId(99);
		GamePlayer.waitFor("the menu closed", () -> p.find(null, "wolf trouble") == null);
		p.save("menu-closed");
		walkTo(13, 11);
	}

	@Test
	public void theResetPutsThePlayerBackAtTheMapsSpawn() throws Exception {
		newPlayer();
		walkTo(14, 12);
		// the menu toggle opens the strip with the reset icon
		GamePlayer.strip(28);
		waitAt(10, 10);
		p.save("reset");
	}

	@Test
	public void theWorldMapNearbyAndMissionLogAreLockedOnTheStartMap() throws Exception {
		newPlayer();
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady());
		for (int icon : new int[] { 4, 17, 19 }) {
			ShadowToast.reset();
			GamePlayer.clickId(icon);
			GamePlayer.waitFor("the lock's hint", () -> "\u8be5\u529f\u80fd\u6682\u672a\u5f00\u653e".equals(GamePlayer.lastToast()));
			GamePlayer.idle(600);
			Thread.sleep(600);
			assertEquals(2, GamePlayer.stage());
		}
	}

	/** Cai, who has played on too, stands in the market town: on the map, and in the HUD's nearby lists. */
	@Test
	public void theNearbyListShowsWhoStandsInTown() throws Exception {
		veteran(20);
		enterMarketTown();
		GamePlayer.waitFor("Cai in town", () -> WorldManager.getInstance().getActor(2003) != null);
		MapActor cai = WorldManager.getInstance().getActor(2003);
		assertEquals(9, MapActor.pixelToTileCoord(cai.pixelX));
		assertEquals(8, MapActor.pixelToTileCoord(cai.pixelY));
		GamePlayer.clickId(17);
		// the NPCs near him, then the players
		GamePlayer.waitFor("the merchant in the list", () -> p.find(null, "merchant") != null);
		GamePlayer.click(p.find(null, "\u6700\u8fd1\u76ee\u6807"));
		GamePlayer.waitFor("Cai in the list", () -> p.find(null, "Cai") != null);
		p.save("nearby");
	}

	/**
	 * A character of level 30 takes the elder's "bandit chief" in the start town. In the market town the schedule's
	 * mission log (HUD 19) lists it once, as the side mission its data makes it, and none of the missions he has done;
	 * he abandons it there.
	 */
	@Test
	public void aLevel30CharacterTakesBanditChiefAndAbandonsItInTheMissionLog() throws Exception {
		veteran(30).map(6000, 10, 10);
		p.enterPlayedOn("veteran", "secret1");
		tapNpc(p, 12, 8, "bandit chief");
		GamePlayer.clickRow(p.find(null, "bandit chief"));
		p.followGuide("\u70b9\u51fb\u8fd9\u91cc\u63a5\u53d7\u4efb\u52a1");
		PlayerView me = WorldManager.getInstance().player;
		GamePlayer.waitFor("bandit chief taken", () -> me.hasMission(3));
		// through the outskirts to the market town
		tapTile(19, 7);
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001);
		waitAt(2, 7);
		tapTile(19, 7);
		GamePlayer.waitFor("the market town", () -> WorldManager.currentMapId == 6004 && WorldManager.getInstance().isReady());
		GamePlayer.clickId(19);
		GamePlayer.waitFor("the missions", () -> p.find(null, "bandit chief") != null);
		p.save("mission-log");
		assertNull(p.find(null, "wolf trouble"));
		assertNull(p.find(null, "first steps"));
		List<View> rows = new ArrayList<>();
		for (View t : GamePlayer.views(p.activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
			if (t.isShown() && "bandit chief".equals(((TextView) t).getText().toString())) {
				rows.add(t);
			}
		}
		assertEquals(1, rows.size());
		// below the side missions' heading (支线) and above the daily ones' (日常)
		assertTrue(top(p.find(null, "\u652f\u7ebf")) < top(rows.get(0)) && top(rows.get(0)) < top(p.find(null, "\u65e5\u5e38")));
		// its details offer to abandon it (放弃任务), which the player confirms
		GamePlayer.clickRow(rows.get(0));
		GamePlayer.waitFor("the details", () -> p.find(null, "\u653e\u5f03\u4efb\u52a1") != null);
		GamePlayer.click(p.find(null, "\u653e\u5f03\u4efb\u52a1"));
		GamePlayer.waitFor("the question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("abandon");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("bandit chief abandoned", () -> !me.hasMission(3));
	}

	private static int top(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}

	/** A VIP of level 2 may jump: the schedule's teleport to an activity takes him to its map at once. */
	@Test
	public void aVipsScheduleTeleportJumpsToTheActivitysMap() throws Exception {
		veteran(20).vip(2);
		enterMarketTown();
		GamePlayer.clickId(19);
		GamePlayer.waitFor("the schedule", () -> p.find(null, "\u6d3b\u52a8") != null);
		GamePlayer.click(p.find(null, "\u6d3b\u52a8"));
		GamePlayer.waitFor("the activities", () -> p.find(null, "outskirts patrol") != null);
		GamePlayer.clickRow(p.find(null, "outskirts patrol"));
		GamePlayer.waitFor("its teleport", () -> p.find(null, "\u4f20\u9001") != null);
		p.save("activity");
		GamePlayer.click(p.find(null, "\u4f20\u9001"));
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001);
		waitAt(2, 7);
	}

	/** A fight lost to the bandits: back in town the player is reborn with full hp, and a tip tells how to grow stronger. */
	@Test
	public void aLostFightEndsRebornWithATip() throws Exception {
		veteran(3);
		enterMarketTown();
		walkTo(12, 13);
		tapTile(13, 13);
		p.reach(3, "bandits");
		while (turn()) {
			GamePlayer.clickId(9);
		}
		p.reach(2, "lost");
		GamePlayer.waitFor("the tip", () -> p.find(null, "\u5f3a\u5316\u88c5\u5907") != null);
		p.save("tip");
		PlayerView me = WorldManager.getInstance().player;
		assertEquals(me.getStat(18), me.getStat(16));
	}

	/** Opens the world map's start area (its button answers touches, not clicks): its maps pop up. */
	private void openArea() throws Exception {
		p.reach(11, "world-map");
		GamePlayer.tap(areaButton(GameThread.getInstance().getCurrentView(), 1), 5, 5);
		GamePlayer.waitFor("the area's maps", () -> p.find(null, "\u57ce\u90ca") != null);
		p.save("area");
	}

	/** The world map's button of that area (it answers touches, not clicks). */
	private static View areaButton(View root, int areaId) {
		if (root instanceof HitTestImageButton && root.getId() == areaId) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = areaButton(((ViewGroup) root).getChildAt(i), areaId);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Taps the map, as a finger does, on the middle of the tile. */
	public static void tapTile(int gx, int gy) throws Exception {
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
		Viewport vp = WorldManager.getInstance().mapHolder.mapView.getViewport();
		PointF at = vp.toScreen(new PointF(MapActor.tileToPixelCoord(gx) + 16, MapActor.tileToPixelCoord(gy) + 16));
		assertTrue(GamePlayer.tap(GameThread.getInstance().getCurrentView(), at.x, at.y));
	}

	/** Walks by a tap to the tile. */
	public static void walkTo(int gx, int gy) throws Exception {
		tapTile(gx, gy);
		waitAt(gx, gy);
	}

	/** Taps the NPC on the tile: the player walks up to him, and his menu's row shows. */
	public static void tapNpc(GamePlayer p, int gx, int gy, String row) throws Exception {
		tapTile(gx, gy);
		GamePlayer.waitFor("the row " + row, () -> p.find(null, row) != null);
	}

	/** By the dungeon keeper (market town, (11,4)) into the wolf den, its map ready. */
	public static void enterTheWolfDen(GamePlayer p) throws Exception {
		// a tap on the keeper walks the player up to him
		tapNpc(p, 11, 4, "Enter the wolf den");
		p.save("keeper");
		GamePlayer.clickRow(p.find(null, "Enter the wolf den"));
		GamePlayer.waitFor("the den's entry", () -> p.row("wolf den") != null);
		p.save("den-entry");
		GamePlayer.clickRow(p.row("wolf den"));
		GamePlayer.click(p.find(null, "\u8fdb\u5165"));
		GamePlayer.waitFor("the den", () -> MapInfo.isTypeOne(WorldManager.currentMapId) && MapInfo.lowShort(WorldManager.currentMapId) == 6006);
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady());
	}

	/** Waits for the next unit's action panel in a battle: true, or for the battle's end: false. */
	public static boolean turn() throws Exception {
		GamePlayer.waitFor("the action panel", () -> GamePlayer.stage() != 3 || GameThread.getInstance().getCurrentView() == null
				|| GamePlayer.view(GameThread.getInstance().getCurrentView(), MountInfoPanel.class).isShown());
		return GamePlayer.stage() == 3 && GameThread.getInstance().getCurrentView() instanceof BattleView;
	}

	public static void waitAt(int gx, int gy) throws Exception {
		GamePlayer.waitFor("the player at (" + gx + "," + gy + ")", () -> {
			PlayerView me = WorldManager.getInstance().player;
			return me.getStat(11) == gx && me.getStat(12) == gy && me.isIdle();
		});
	}
}
