package com.garladex.r.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.hud.ExpandablePanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.game.PlayedOn;

/**
 * The guild jobs as a player does them in the market town (map 6004), where the HUD's guild button
 * opens at level 20: with no guild it lists the guilds (create, apply), with one it enters the guild
 * hall (stage 17), whose council hall (102) holds the guild's page and its members. Arin (offline)
 * is the master of Wolfguard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuildJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-guild");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** A character of that level who has played on; the test gives it more before it signs in. */
	private PlayedOn playedOn(int level) {
		return p.playedOn("guild1", "secret1", "\u8001\u5175\u963f\u5c71", level);
	}

	/** Signs in to the market town and taps the HUD's guild button (in the strip the menu toggle shows). */
	private void guildButton() throws Exception {
		p.enterPlayedOn("guild1", "secret1");
		GamePlayer.waitFor("the world ready", () -> WorldManager.currentMapId == 6004 && WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), ExpandablePanel.class), 0).performClick();
		GamePlayer.idle(500);
		GamePlayer.clickId(23);
	}

	/** The guild hall's council hall: the guild's page (tab 公会资料). */
	private void guildPage() throws Exception {
		guildButton();
		p.reach(17, "guild-hall");
		GamePlayer.clickId(102);
		GamePlayer.waitFor("the guild's page", () -> p.find(null, "\u8d21\u732e") != null);
	}

	private static MessageBox box() {
		return (MessageBox) GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class);
	}

	/** Answers the question on the screen with its first button. */
	private void confirm() throws Exception {
		GamePlayer.waitFor("the question", () -> box() != null);
		p.save("question");
		GamePlayer.clickable(box(), 0).performClick();
	}

	private void create(String name) throws Exception {
		guildButton();
		GamePlayer.waitFor("the guild list", () -> p.find(null, "\u521b\u5efa\u516c\u4f1a") != null);
		GamePlayer.click(p.find(null, "\u521b\u5efa\u516c\u4f1a"));
		GamePlayer.waitFor("the create page", () -> page() != null);
		((EditText) GamePlayer.view(page(), EditText.class)).setText(name);
		GamePlayer.clickable(page(), 100).performClick();
		GamePlayer.waitFor("the emblem", () -> p.find(null, "\u540c\u610f") != null);
		GamePlayer.click(p.find(null, "\u540c\u610f"));
		confirm();
	}

	private static View page() {
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), CreateGuildPage.class);
	}

	/** At level 20 the guild costs 500 diamonds (GameCfg): the player is its master in its hall. */
	@Test
	public void aPlayerOfLevel20CreatesAGuildForItsDiamonds() throws Exception {
		playedOn(20);
		create("Dawn");
		p.reach(17, "guild-hall");
		assertNotNull(p.find(null, "Dawn"));
		assertEquals("\u516c\u4f1a\u521b\u5efa\u6210\u529f", GamePlayer.lastToast());
		assertEquals(500, WorldManager.getInstance().player.getStat(7));
		assertTrue(WorldManager.getInstance().player.isGuildLeader());
	}

	@Test
	public void withTooFewDiamondsNoGuildIsCreated() throws Exception {
		playedOn(20).money(499, 20000);
		create("Dawn");
		GamePlayer.waitFor("the refusal", () -> "\u94bb\u77f3\u4e0d\u8db3".equals(GamePlayer.lastToast()));
		assertFalse(WorldManager.getInstance().player.hasGuild());
	}

	/** A member leaves from the guild's page (op 5) and is back in the world without a guild. */
	@Test
	public void aMemberLeavesTheGuild() throws Exception {
		playedOn(20).guild("Wolfguard");
		guildPage();
		GamePlayer.click(p.find(null, "\u9000\u51fa\u516c\u4f1a"));
		confirm();
		p.reach(2, "left");
		GamePlayer.waitFor("the guild gone", () -> !WorldManager.getInstance().player.hasGuild());
		assertEquals("\u5df2\u9000\u51fa\u516c\u4f1a", GamePlayer.lastToast());
	}

	/** The master disbands the guild (op 2). */
	@Test
	public void theMasterDisbandsTheGuild() throws Exception {
		playedOn(20).guild("Dawn");
		guildPage();
		GamePlayer.click(p.find(null, "\u89e3\u6563\u516c\u4f1a"));
		confirm();
		p.reach(2, "disbanded");
		GamePlayer.waitFor("the guild gone", () -> !WorldManager.getInstance().player.hasGuild());
		assertEquals("\u516c\u4f1a\u5df2\u89e3\u6563", GamePlayer.lastToast());
	}
}
