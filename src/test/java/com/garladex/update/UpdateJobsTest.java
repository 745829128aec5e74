package com.garladex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.util.FileUtils;

import com.garladex.activity.GamePlayer;
import com.garladex.activity.MainActivity;
import com.garladex.activity.Dorrevik.MainActivityDorrevik;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The resource update at the start (stage 112): a player whose resources are at version 1 is
 * offered the stand-in's patch stubs/res/2.zip, downloads it and has it applied; the start then
 * goes on to the title screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UpdateJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-update");
	private File res;

	@Before
	public void setUp() throws Exception {
		p.start();
		// the game's resources on the card (FileUtils fixes the card's path the first time it is used)
		res = new File(FileUtils.externalPath + "/" + MainActivity.SD_ROOT_PATH + "/res");
		res.mkdirs();
		new File(res.getParentFile(), "lastResInfo").delete();
		Files.write(new File(res, ".version").toPath(), "1".getBytes(StandardCharsets.UTF_8));
		// the update mode is chosen once a process, from the resources found (UpdateGate); tests share the process
		if (FileUtils.workDir != null) {
			UpdateManager.getInstance().setMode(UpdateMode.NORMAL_UPDATE);
		}
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	@Test
	public void aPatchIsDownloadedAndAppliedAtTheStart() throws Exception {
		// a card with room for the download
		ShadowStatFs.registerStats(res.getParentFile(), 100000, 50000, 50000);
		offerAndDownload();
		p.reach(113, "title");
		assertEquals(2, UpdateManager.getLocalVersion());
		assertEquals("2", new String(Files.readAllBytes(new File(res, ".version").toPath()), StandardCharsets.UTF_8).trim());
		// the downloaded patch is deleted once applied
		assertFalse(new File(UpdateManager.tmpDir).exists());
	}

	@Test
	public void aFullCardStopsTheDownloadWithItsMessage() throws Exception {
		ShadowStatFs.registerStats(res.getParentFile(), 100000, 0, 0);
		offerAndDownload();
		GamePlayer.waitFor("the refusal", () -> p.find(null, UpdateManager.describeError(-8)) != null);
		p.save("card-full");
		assertNotNull(p.find(null, "\u6574\u7406\u7a7a\u95f4"));
		assertEquals(112, GamePlayer.stage());
		assertEquals(1, UpdateManager.getLocalVersion());
	}

	/** Starts the game: the update check offers the patch, and the player agrees to download it. */
	private void offerAndDownload() throws Exception {
		p.activity = Robolectric.buildActivity(MainActivityDorrevik.class).setup().get();
		GamePlayer.waitFor("the update offer", () -> p.find(null, "\u76df\u76df\u53c8\u6709\u65b0\u5185\u5bb9\u5566\uff0c\u5feb\u4e0b\u8f7d\u561b~") != null);
		p.save("update-offer");
		GamePlayer.click(p.find(null, "\u4e0b\u8f7d"));
	}
}
