package com.garladex.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.map.model.Viewport;
import app.ui.text.HitTestImageButton;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.MapActor;
import com.garladex.actor.PlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The world's jobs as a player does them, from the world of the start (map 6000, the player at
 * (10,10)): walking by a tap on the map and by the HUD's route button, a portal to the second map,
 * the world map, and who is near. The start maps are tutorial maps to FeatureGate: there the HUD's
 * world map, nearby and mission log buttons stay locked, so the world map opens with its packet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorldJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-world");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("walker", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	@Test
	public void aTapOnTheMapWalksThePlayerThere() throws Exception {
		tapTile(13, 11);
		waitAt(13, 11);
		p.save("walked");
	}

	@Test
	public void aPondCellCannotBeWalkedTo() throws Exception {
		// the pond on map 6000 lies at x 3..5, y 2..4
		tapTile(4, 3);
		GamePlayer.idle(3000);
		Thread.sleep(2000);
		PlayerView me = WorldManager.getInstance().player;
		assertEquals(10, me.getStat(11));
		assertEquals(10, me.getStat(12));
	}

	@Test
	public void walkingIntoThePortalTakesThePlayerToTheOutskirts() throws Exception {
		tapTile(19, 7);
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001);
		waitAt(2, 7);
		p.save("outskirts");
		// the portal back is two tiles off: the player stays
		GamePlayer.idle(1000);
		Thread.sleep(1000);
		assertEquals(6001, WorldManager.currentMapId);
	}

	@Test
	public void theWorldMapTakesThePlayerToAnotherMapOfTheArea() throws Exception {
		openWorldMap();
		GamePlayer.clickRow(p.find(null, "town outskirts"));
		GamePlayer.waitFor("the travel question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("travel");
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		p.reach(2, "travelled");
		GamePlayer.waitFor("map 6001", () -> WorldManager.currentMapId == 6001);
		waitAt(2, 7);
	}

	@Test
	public void theWorldMapWontTakeThePlayerWhereHeIs() throws Exception {
		openWorldMap();
		GamePlayer.clickRow(p.find(null, "start town"));
		GamePlayer.waitFor("the refusal", () -> "\u4f60\u5df2\u7ecf\u5728\u8fd9\u91cc\u4e86".equals(GamePlayer.lastToast()));
		assertEquals(11, GamePlayer.stage());
	}

	@Test
	public void theRouteButtonLeadsThePlayerToTheNextMissionsGiver() throws Exception {
		// the HUD's route button names who gives the next mission: the village elder
		GamePlayer.waitFor("the route to the elder", () -> p.find(null, "village elder") != null);
		GamePlayer.clickId(16);
		GamePlayer.waitFor("the elder's menu", () -> p.find(null, "wolf trouble") != null);
		p.save("routed");
		PlayerView me = WorldManager.getInstance().player;
		// next to the elder at (12,8)
		assertTrue(me.isWithinRange((int) MapActor.tileToPixelCoord(12), (int) MapActor.tileToPixelCoord(8)));
		// the menu's close button
		GamePlayer.clickId(99);
	}

	@Test
	public void theWorldMapNearbyAndMissionLogAreLockedOnTheStartMap() throws Exception {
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

	@Test
	public void anotherPlayerInTownStandsOnTheMap() throws Exception {
		GamePlayer.waitFor("Bryn in town", () -> WorldManager.getInstance().getActor(2002) != null);
		MapActor bryn = WorldManager.getInstance().getActor(2002);
		assertEquals(10, MapActor.pixelToTileCoord(bryn.pixelX));
		assertEquals(12, MapActor.pixelToTileCoord(bryn.pixelY));
	}

	/**
	 * Opens the world map (stage 11) with the packet of the HUD's world map button, which is locked on
	 * the start maps; the start area's maps pop up.
	 */
	private void openWorldMap() throws Exception {
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady());
		ActionPool.recycle(new Packet(126));
		p.reach(11, "world-map");
		View area = areaButton(GameThread.getInstance().getCurrentView(), 1);
		long now = SystemClock.uptimeMillis();
		area.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		area.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		GamePlayer.waitFor("the area's maps", () -> p.find(null, "town outskirts") != null);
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
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0);
		assertTrue(GameThread.getInstance().getCurrentView().dispatchTouchEvent(down));
		GameThread.getInstance().getCurrentView().dispatchTouchEvent(up);
	}

	/** Walks by taps to the tile, tapping again where the first tap fell a tile off (the view follows the player). */
	public static void walkTo(int gx, int gy) throws Exception {
		PlayerView me = WorldManager.getInstance().player;
		for (int tap = 0; tap < 3 && (me.getStat(11) != gx || me.getStat(12) != gy); tap++) {
			tapTile(gx, gy);
			GamePlayer.idle(300);
			Thread.sleep(300);
			GamePlayer.waitFor("the player stopping", () -> me.isIdle());
		}
		waitAt(gx, gy);
	}

	public static void waitAt(int gx, int gy) throws Exception {
		GamePlayer.waitFor("the player at (" + gx + "," + gy + ")", () -> {
			PlayerView me = WorldManager.getInstance().player;
			return me.getStat(11) == gx && me.getStat(12) == gy && me.isIdle();
		});
	}
}
