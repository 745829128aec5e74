package com.garladex.r.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import app.core.GameThread;

import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginPacketSender;

import com.garladex.activity.GamePlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The guild jobs (list, create, join) as a player does them from the world, against the game stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-guild");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("guild1", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** The HUD's guild button (locked on the start map) sends the list request for a player with no guild. */
	private void openGuildList() throws Exception {
		LoginPacketSender.sendNamedShortRequest("", (short) 0);
		GamePlayer.waitFor("the guild list", () -> p.find(null, "\u521b\u5efa\u516c\u4f1a") != null);
	}

	/** The create page: the name, then the emblem's agreement and the cost question. */
	private void create(String name) throws Exception {
		openGuildList();
		GamePlayer.click(p.find(null, "\u521b\u5efa\u516c\u4f1a"));
		GamePlayer.waitFor("the create page", () -> page() != null);
		((EditText) GamePlayer.view(page(), EditText.class)).setText(name);
		GamePlayer.clickable(page(), 100).performClick();
	}

	private static View page() {
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), CreateGuildPage.class);
	}

	@Test
	public void aPlayerCreatesAGuild() throws Exception {
		create("Dawn");
		GamePlayer.waitFor("the emblem", () -> p.find(null, "\u540c\u610f") != null);
		GamePlayer.click(p.find(null, "\u540c\u610f"));
		GamePlayer.waitFor("the cost question", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class) != null);
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class), 0).performClick();
		// the server's answer takes the player into the new guild's hall, which shows its name
		p.reach(17, "guild-hall");
		assertNotNull(p.find(null, "Dawn"));
		assertEquals("\u516c\u4f1a\u521b\u5efa\u6210\u529f", GamePlayer.lastToast());
	}

	@Test
	public void aGuildWithNoNameIsRefused() throws Exception {
		create("");
		GamePlayer.waitFor("the refusal", () -> "\u540d\u5b57\u683c\u5f0f\u4e0d\u7b26\u5408\uff01".equals(GamePlayer.lastToast()));
		assertNull(p.find(null, "\u540c\u610f"));
	}

	/** A guild from the list shows its details (master Arin) and takes the player's application. */
	@Test
	public void aPlayerAppliesToJoinAGuild() throws Exception {
		openGuildList();
		GamePlayer.clickRow(p.find(null, "Wolfguard"));
		GamePlayer.waitFor("the guild's details", () -> p.find(null, "\u7533\u8bf7\u5165\u4f1a") != null);
		p.save("guild-info");
		GamePlayer.click(p.find(null, "\u7533\u8bf7\u5165\u4f1a"));
		GamePlayer.waitFor("the application", () -> "\u516c\u4f1a\u7533\u8bf7\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u4f1a\u957f\u5ba1\u6279\u3002".equals(GamePlayer.lastToast()));
	}

	/** In the new guild's hall, the player donates 100 copper to the guild's funds. */
	@Test
	public void aPlayerDonatesToTheGuild() throws Exception {
		create("Dawn");
		GamePlayer.waitFor("the emblem", () -> p.find(null, "\u540c\u610f") != null);
		GamePlayer.click(p.find(null, "\u540c\u610f"));
		GamePlayer.waitFor("the cost question", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class) != null);
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class), 0).performClick();
		p.reach(17, "guild-hall");
		GamePlayer.clickId(102);
		GamePlayer.waitFor("the guild's page", () -> p.find(null, "\u8d21\u732e") != null);
		GamePlayer.click(p.find(null, "\u8d21\u732e"));
		GamePlayer.waitFor("the donation", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), DonateDialog.class) != null);
		((EditText) GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), DonateDialog.class), EditText.class)).setText("100");
		GamePlayer.click(p.find(null, "\u6350\u732e\uff01"));
		// creating took 100 of the 500 copper, the donation 100 more
		GamePlayer.waitFor("the copper given", () -> WorldManager.getInstance().player.getStat(9) == 300);
		p.save("donated");
	}
}
