package com.garladex.gem.inlay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.activity.GamePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The forge (stage 7, DecomposeMenu: improve, inlay, craft, decompose), against the game stand-in.
 * The forge's HUD icon (26) opens on later maps only, so the test posts the packet (74) that icon posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForgeJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-forge");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** The start equipment has no improve power, gem socket or quality: no forge tab offers it. */
	@Test
	public void theForgeOffersNoStartEquipment() throws Exception {
		p.enterWorld("smith1", "secret1", "\u52c7\u8005\u963f\u5149");
		ActionPool.recycle(new Packet(74));
		p.reach(7, "forge");
		assertNotNull(p.find(null, "\u5f53\u524d\u6ca1\u6709\u4efb\u4f55\u53ef\u4ee5\u5f3a\u5316\u7684\u88c5\u5907"));
		GamePlayer.click(p.find(null, "\u5206\u89e3"));
		GamePlayer.waitFor("the decompose tab", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), DecomposeScreen.class).isShown());
		p.save("decompose");
		assertNull(p.find(null, "wooden sword"));
		GamePlayer.click(p.find(null, "\u9576\u5d4c"));
		GamePlayer.waitFor("the inlay tab", () -> p.find(null, "\u6682\u65f6\u6ca1\u6709\u53ef\u9576\u5d4c\u7684\u88c5\u5907") != null);
		p.save("inlay");
	}
}
