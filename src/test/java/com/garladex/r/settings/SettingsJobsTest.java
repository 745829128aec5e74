package com.garladex.r.settings;

import static org.junit.Assert.assertEquals;

import android.widget.AdapterView;

import app.core.GameThread;
import app.util.FileUtils;

import com.garladex.actor.GameSettings;
import com.garladex.r.ad.hud.ExpandablePanel;

import com.garladex.activity.GamePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The settings job (the HUD's settings icon, SettingsWindow) as a player does it, against the game stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-settings");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("set1", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	@Test
	public void aChangedTeamSettingIsSaved() throws Exception {
		// the menu toggle opens the strip with the settings icon
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), ExpandablePanel.class), 0).performClick();
		GamePlayer.idle(500);
		GamePlayer.clickId(24);
		GamePlayer.waitFor("the settings", () -> p.find(null, "\u4fdd\u5b58") != null);
		// the join row opens its picker; the player picks the third level
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), AccountSettingsDialog.class), 3).performClick();
		GamePlayer.waitFor("the picker", () -> GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), TitledListDialog.class), AdapterView.class) != null);
		AdapterView<?> levels = (AdapterView<?>) GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), TitledListDialog.class), AdapterView.class);
		levels.performItemClick(levels.getChildAt(2), 2, 2);
		GamePlayer.idle(500);
		p.save("settings-picked");
		GamePlayer.click(p.find(null, "\u4fdd\u5b58"));
		assertEquals(2, GameSettings.getInstance().joinSetting);
		assertEquals(2, FileUtils.readFileBytes("setting")[5]);
	}
}
