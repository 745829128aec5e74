package com.garladex.r.mount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.MotionEvent;
import android.view.View;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.gesture.WorldManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The mount screen (stage 14, RidePage) as a player opens it from the HUD, against the game stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MountJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-mount");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	@Test
	public void theHorseIsSummonedRecalledAndAbandoned() throws Exception {
		p.enterWorld("rider1", "secret1", "\u52c7\u8005\u963f\u5149");
		GamePlayer.clickId(36);
		p.reach(14, "mounts");
		MountItemView horse = (MountItemView) GamePlayer.view(GameThread.getInstance().getCurrentView(), MountItemView.class);
		assertNotNull(horse);
		tap(horse);
		GamePlayer.waitFor("the mount's details", () -> p.find(null, "\u53ec\u5524") != null);
		p.save("horse");
		GamePlayer.click(p.find(null, "\u53ec\u5524"));
		GamePlayer.waitFor("the player on the horse", () -> WorldManager.getInstance().player.isCurrentMount(horse.mount));
		p.save("riding");

		tap(horse);
		GamePlayer.waitFor("the recall button", () -> p.find(null, "\u6536\u56de") != null);
		GamePlayer.click(p.find(null, "\u6536\u56de"));
		GamePlayer.waitFor("the player on foot", () -> !WorldManager.getInstance().player.isCurrentMount(horse.mount));

		tap(horse);
		GamePlayer.waitFor("the abandon button", () -> p.find(null, "\u9057\u5f03") != null);
		GamePlayer.click(p.find(null, "\u9057\u5f03"));
		GamePlayer.waitFor("the question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the horse gone", () -> WorldManager.getInstance().player.getPlayer().mounts.isEmpty());
		assertEquals(14, GamePlayer.stage());
		// the open gallery counts none
		GamePlayer.waitFor("the gallery emptied", () -> shows("0 / 6"));
		p.save("abandoned");
	}

	/** A shown text holding that part. */
	private boolean shows(String part) {
		for (View v : GamePlayer.views(p.activity.getWindow().getDecorView(), android.widget.TextView.class, new java.util.ArrayList<View>())) {
			if (v.isShown() && ((android.widget.TextView) v).getText().toString().contains(part)) {
				return true;
			}
		}
		return false;
	}

	/** A tap on a mount of the gallery: its page hears the touch, then the gallery the click. */
	private static void tap(MountItemView mount) {
		View page = (View) mount.getParent();
		page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (mount.getLeft() + mount.getRight()) / 2f,
				(mount.getTop() + mount.getBottom()) / 2f, 0));
		GamePlayer.clickRow(page);
	}
}
