package com.garladex.r.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.battle3.BattleView;
import com.garladex.battle3.MountInfoPanel;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;

import empire.common.data.MapInfo;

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

	/** Signs in to the market town. */
	private void enter() throws Exception {
		p.enterPlayedOn("guild1", "secret1");
		GamePlayer.waitFor("the world ready", () -> WorldManager.currentMapId == 6004 && WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
	}

	/** Signs in and taps the HUD's guild button (in the strip the menu toggle shows). */
	private void guildButton() throws Exception {
		enter();
		tapGuildButton();
	}

	private static void tapGuildButton() {
		GamePlayer.strip(23);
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

	/** With no guild, Wolfguard's row in the list opens its page, which reads its level (2) as its council hall's; its button applies to join. */
	@Test
	public void aGuildsPageFromTheListReadsItsLevelAndTakesAnApplication() throws Exception {
		playedOn(20);
		guildButton();
		GamePlayer.waitFor("Wolfguard in the list", () -> p.row("Wolfguard") != null);
		GamePlayer.clickRow(p.row("Wolfguard"));
		GamePlayer.waitFor("its page", () -> p.find(null, "WolfguardLV2") != null && p.find(null, "\u8bae\u4e8b\u5385 LV2") != null);
		p.save("guild-info");
		GamePlayer.click(p.find(null, "\u7533\u8bf7\u5165\u4f1a"));
		GamePlayer.waitFor("the application", () -> "\u516c\u4f1a\u7533\u8bf7\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u4f1a\u957f\u5ba1\u6279\u3002".equals(GamePlayer.lastToast()));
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

	/**
	 * The council hall's upgrade asks for tbl_gbuilding_model's 500 copper of the guild's funds: refused
	 * with none, done once the master has donated them (100 copper a contribution), and the open page reads LV2.
	 */
	@Test
	public void theMasterUpgradesTheCouncilHallWithTheGuildsFunds() throws Exception {
		playedOn(20).guild("Dawn");
		guildPage();
		GamePlayer.click(p.find(null, "\u5347\u7ea7\u8bae\u4e8b\u5385"));
		confirm();
		GamePlayer.waitFor("the refusal", () -> "\u516c\u4f1a\u8d44\u91d1\u4e0d\u8db3".equals(GamePlayer.lastToast()));
		GamePlayer.click(p.find(null, "\u8d21\u732e"));
		GamePlayer.waitFor("the donation", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), DonateDialog.class) != null);
		((EditText) GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), DonateDialog.class), EditText.class)).setText("500");
		GamePlayer.click(p.find(null, "\u6350\u732e\uff01"));
		GamePlayer.waitFor("the copper given", () -> WorldManager.getInstance().player.getStat(9) == 19500);
		GamePlayer.waitFor("the contribution", () -> showing(GameThread.getInstance().getCurrentView(), "\u4e2a\u4eba\u8d21\u732e")
				.getText().toString().endsWith(" 5"));
		GamePlayer.click(p.find(null, "\u5347\u7ea7\u8bae\u4e8b\u5385"));
		confirm();
		// the page shows the funds spent, the hall's room for 20 members (level 2's population) and level 2
		GamePlayer.waitFor("room for 20", () -> showing(GameThread.getInstance().getCurrentView(), "1\u4eba/20\u4eba") != null);
		GamePlayer.waitFor("no funds", () -> p.find(null, "\u8d44\u91d1\uff1a\u6682\u65e0") != null);
		GamePlayer.waitFor("LV2", () -> p.find(null, "Dawn LV2") != null && p.find(null, "\u8bae\u4e8b\u5385 LV2") != null);
		p.save("upgraded");
	}

	/** The hall's notice button (1, op 17) shows the master the guild's notice to edit (op 16); the next tap reads it back. */
	@Test
	public void theMasterEditsTheGuildsNoticeAndReadsItBack() throws Exception {
		playedOn(20).guild("Dawn");
		guildButton();
		p.reach(17, "guild-hall");
		GamePlayer.clickId(1);
		GamePlayer.waitFor("the notice", () -> notice() != null);
		((EditText) GamePlayer.view(notice(), EditText.class)).setText("Hunt at dawn");
		GamePlayer.click(p.find(notice(), "\u786e\u5b9a\u4fee\u6539"));
		GamePlayer.waitFor("the notice closed", () -> notice() == null);
		GamePlayer.clickId(1);
		GamePlayer.waitFor("the notice read back", () -> notice() != null
				&& "Hunt at dawn".equals(((EditText) GamePlayer.view(notice(), EditText.class)).getText().toString()));
		p.save("notice");
	}

	private static View notice() {
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), TextEditDialog.class);
	}

	/** The shown text that contains that part. */
	static TextView showing(View v, String part) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part)) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = showing(((ViewGroup) v).getChildAt(i), part);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Arin has invited the player to Wolfguard: the invitation waits under "nearby" (17); accepted, he is a member. */
	@Test
	public void anInvitationAcceptedFromNearbyJoinsTheGuild() throws Exception {
		playedOn(20).invitedTo("Wolfguard");
		enter();
		GamePlayer.clickId(17);
		GamePlayer.waitFor("the invitation", () -> showing(GameThread.getInstance().getCurrentView(), "Arin") != null);
		p.save("invitation");
		GamePlayer.clickRow(showing(GameThread.getInstance().getCurrentView(), "Arin"));
		confirm();
		GamePlayer.waitFor("the guild joined", () -> WorldManager.getInstance().player.hasGuild());
		// the guild button now enters Wolfguard's hall
		tapGuildButton();
		p.reach(17, "joined");
		assertNotNull(p.find(null, "Wolfguard"));
	}

	/** The master invites Cai, who stands in town, from his menu under "nearby"; Cai comes in at once. */
	@Test
	public void theMasterInvitesAPlayerFromNearby() throws Exception {
		playedOn(20).guild("Dawn");
		enter();
		p.caiMenu("\u9080\u8bf7\u516c\u4f1a");
		GamePlayer.waitFor("Cai in the guild", () -> "Cai\u52a0\u5165\u4e86\u516c\u4f1a".equals(GamePlayer.lastToast()));
	}

	/** Two have applied to Dawn: the master takes Dag (the popup's button 2) and turns Eli away (button 1); Dag is a member. */
	@Test
	public void theMasterAcceptsAndRefusesApplications() throws Exception {
		playedOn(20).guild("Dawn");
		p.playedOn("dag1", "secret1", "Dag", 12).applyTo("Dawn");
		p.playedOn("eli1", "secret1", "Eli", 12).applyTo("Dawn");
		guildButton();
		p.reach(17, "guild-hall");
		GamePlayer.clickId(3);
		GamePlayer.waitFor("the applications", () -> p.find(null, "Dag") != null && p.find(null, "Eli") != null);
		p.save("applications");
		GamePlayer.clickable(popup("Dag"), 2).performClick();
		GamePlayer.waitFor("Dag taken", () -> p.find(null, "Dag") == null);
		GamePlayer.clickable(popup("Eli"), 1).performClick();
		GamePlayer.waitFor("Eli turned away", () -> p.find(null, "Eli") == null);
		members();
		GamePlayer.waitFor("Dag a member", () -> p.find(null, "Dag") != null);
		assertNull(p.find(null, "Eli"));
	}

	/** The master kicks Dag from the member list's menu (GuildStage 153, op 6). */
	@Test
	public void theMasterKicksAMember() throws Exception {
		playedOn(20).guild("Dawn");
		p.playedOn("dag1", "secret1", "Dag", 12).guild("Dawn");
		guildPage();
		members();
		GamePlayer.waitFor("Dag", () -> p.find(null, "Dag") != null);
		GamePlayer.clickRow(p.find(null, "Dag"));
		GamePlayer.waitFor("his menu", () -> p.find(null, "\u8e22\u51fa\u516c\u4f1a") != null);
		GamePlayer.clickRow(p.find(null, "\u8e22\u51fa\u516c\u4f1a"));
		GamePlayer.waitFor("Dag out", () -> "Dag\u5df2\u88ab\u8bf7\u51fa\u516c\u4f1a".equals(GamePlayer.lastToast()));
		GamePlayer.waitFor("the list without him", () -> p.find(null, "Dag") == null);
	}

	/**
	 * The master makes Dag a knight (设置骑士, op 14): his row reads 骑士, and Dune's, a plain member's, no title; made a
	 * plain member again (取消骑士), Dag's row reads none either. Dag's menu offers only the one that fits his title.
	 */
	@Test
	public void aKnightIsSetAndUnsetAndAPlainMemberReadsNoTitle() throws Exception {
		playedOn(20).guild("Dawn");
		p.playedOn("dag1", "secret1", "Dag", 12).guild("Dawn");
		p.playedOn("dune1", "secret1", "Dune", 12).guild("Dawn");
		guildPage();
		members();
		GamePlayer.waitFor("Dag and Dune", () -> p.find(null, "Dag") != null && p.find(null, "Dune") != null);
		knight("\u8bbe\u7f6e\u9a91\u58eb", "\u53d6\u6d88\u9a91\u58eb");
		GamePlayer.waitFor("Dag a knight", () -> showing(row("Dag"), "\u9a91\u58eb") != null);
		p.save("knight");
		assertNull(showing(row("Dune"), "\u9a91\u58eb"));
		knight("\u53d6\u6d88\u9a91\u58eb", "\u8bbe\u7f6e\u9a91\u58eb");
		GamePlayer.waitFor("Dag a plain member", () -> showing(row("Dag"), "\u9a91\u58eb") == null);
	}

	/** That entry of Dag's menu in the member list, which does not offer the other (GuildMemberMenu, by his title). */
	private void knight(String entry, String notOffered) throws Exception {
		GamePlayer.clickRow(p.find(null, "Dag"));
		GamePlayer.waitFor("his menu", () -> p.find(null, entry) != null);
		assertNull(notOffered + " offered", p.find(null, notOffered));
		GamePlayer.clickRow(p.find(null, entry));
	}

	/** The member list's row of that player. */
	private View row(String name) {
		View v = p.find(null, name);
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The council hall's member tab. */
	private void members() throws Exception {
		if (p.find(null, "\u8d21\u732e") == null) {
			GamePlayer.clickId(102);
		}
		GamePlayer.waitFor("the member tab", () -> p.find(null, "\u6210\u5458\u5217\u8868") != null);
		GamePlayer.click(p.find(null, "\u6210\u5458\u5217\u8868"));
	}

	/** The application's row (a GuildInfoPopup) of that player. */
	private View popup(String name) {
		View v = p.find(null, name);
		while (!(v instanceof com.garladex.r.popup.button.GuildInfoPopup)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/**
	 * The guild's battle: the hall's secret place (101) takes the master to map 7000, where the HUD's route button
	 * leads to its boss (monster group 1048), who fights him; he wins on auto, and back in the world the battle's
	 * result (op 20, BattleResultPage) ranks him first with the boss's 150 hp; the secret place's ranking reminder
	 * (111, op 19) lists him on the damage top 20, and the other (110) leads back to the market town.
	 */
	@Test
	public void aGuildBattlesResultAndRankingShowAfterTheSecretPlacesFight() throws Exception {
		playedOn(20).guild("Dawn");
		guildButton();
		p.reach(17, "guild-hall");
		GamePlayer.clickId(101);
		p.reach(2, "secret-place");
		GamePlayer.waitFor("the route to the boss", () -> MapInfo.isTypeTwo(WorldManager.currentMapId)
				&& MapInfo.lowShort(WorldManager.currentMapId) == 7000 && p.find(null, "bandit chief") != null);
		GamePlayer.clickId(16);
		p.reach(3, "secret-place-battle");
		while (turn()) {
			GamePlayer.clickId(9);
		}
		p.reach(2, "after-battle");
		GamePlayer.waitFor("the battle's result", () -> showing(GameThread.getInstance().getCurrentView(), "\u4f24\u5bb3BOSS\u8840\u91cf\uff1a150") != null);
		assertNotNull(showing(GameThread.getInstance().getCurrentView(), "*1 \u8001\u5175\u963f\u5c71"));
		p.save("battle-result");
		GamePlayer.waitFor("the ranking's reminder", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 111) != null);
		GamePlayer.clickId(111);
		GamePlayer.waitFor("the damage ranking", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), DamageTop20Page.class) != null
				&& showing(GamePlayer.view(GameThread.getInstance().getCurrentView(), DamageTop20Page.class), "\u8001\u5175\u963f\u5c71") != null);
		p.save("damage-ranking");
		GamePlayer.clickId(110);
		GamePlayer.waitFor("the market town", () -> WorldManager.currentMapId == 6004);
	}

	/** Waits for the battle's next action panel: true, or for its end: false. */
	private static boolean turn() throws Exception {
		GamePlayer.waitFor("the action panel", () -> GamePlayer.stage() != 3 || !(GameThread.getInstance().getCurrentView() instanceof BattleView)
				|| GamePlayer.view(GameThread.getInstance().getCurrentView(), MountInfoPanel.class).isShown());
		return GamePlayer.stage() == 3 && GameThread.getInstance().getCurrentView() instanceof BattleView;
	}
}
