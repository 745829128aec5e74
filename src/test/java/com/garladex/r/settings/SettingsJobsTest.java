package com.garladex.r.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.core.GameThread;
import app.util.FileUtils;

import com.garladex.actor.GameSettings;
import com.garladex.actor.QuickChat;

import com.garladex.activity.GamePlayer;

import java.util.ArrayList;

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

	/** The settings saved are read back when the program starts again: the join row shows the choice made before. */
	@Test
	public void aChangedTeamSettingIsSavedAndReadBackAfterARestart() throws Exception {
		openSettings();
		// the join row opens its picker, titled as the row; the player picks the third choice: refuse all
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), AccountSettingsDialog.class), 3).performClick();
		GamePlayer.waitFor("the picker", () -> GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), TitledListDialog.class), AdapterView.class) != null);
		assertNotNull(p.find(null, "\u5165\u961f\u8bbe\u5b9a"));
		AdapterView<?> levels = (AdapterView<?>) GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), TitledListDialog.class), AdapterView.class);
		levels.performItemClick(levels.getChildAt(2), 2, 2);
		GamePlayer.idle(500);
		p.save("settings-picked");
		String refuseAll = joinRow();
		GamePlayer.click(p.find(null, "\u4fdd\u5b58"));
		assertEquals(2, GameSettings.getInstance().joinSetting);
		assertEquals(2, FileUtils.readFileBytes("setting")[5]);
		// the program ends and starts again: the player signs in, enters the world and opens the settings
		p.restart();
		p.signInFromTitle("set1", "secret1");
		p.reach(2, "world-again");
		p.closeLoginReward();
		openSettings();
		p.save("settings-read-back");
		assertEquals(refuseAll, joinRow());
	}

	/** The menu toggle opens the strip with the settings icon: the settings window shows. */
	private void openSettings() throws Exception {
		GamePlayer.strip(24);
		GamePlayer.waitFor("the settings", () -> p.find(null, "\u4fdd\u5b58") != null);
	}

	/** The text the join row's button shows. */
	private static String joinRow() {
		View row = GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), AccountSettingsDialog.class), 3);
		return ((TextView) GamePlayer.views(row, TextView.class, new ArrayList<>()).get(0)).getText().toString();
	}

	/** The chat tab's quick phrases: the player writes the first one and saves it to the phrase file. */
	@Test
	public void aQuickPhraseIsSaved() throws Exception {
		openSettings();
		GamePlayer.click(p.find(null, "\u804a\u5929"));
		GamePlayer.waitFor("the phrases", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), QuickPhraseDialog.class) != null);
		View phrases = GamePlayer.view(GameThread.getInstance().getCurrentView(), QuickPhraseDialog.class);
		((EditText) GamePlayer.view(phrases, EditText.class)).setText("  Wolf den, anyone? ");
		p.save("phrase");
		GamePlayer.clickable(phrases, 6).performClick();
		assertEquals("Wolf den, anyone?", QuickChat.getInstance().getPhrase(0));
		assertTrue(new String(FileUtils.readFileBytes("chatQuick"), "UTF-8").contains("Wolf den, anyone?"));
	}
}
