package com.garladex.r.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.ChatManager;
import com.garladex.actor.ChatQueue;
import com.garladex.chat.ui.ChannelButtonBar;
import com.garladex.chat.ui.ChatInputPanel;
import com.garladex.chat.ui.EmojiPanel;
import com.garladex.chat.ui.ShortcutBar;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldJobsTest;
import com.garladex.gesture.WorldManager;
import com.garladex.r.hire.HireShopWindow;
import com.garladex.r.player.PlayerDialog;
import com.garladex.team.TeamWindow;
import com.garladex.view.social.relation.RelationMenuPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The social jobs as a player does them in the market town (map 6004), where at level 13 and more
 * the HUD's chat strip (29), nearby (17) and friends (22, in the strip the menu toggle shows) open.
 * Cai (2003, level 16) stands in town online: nearby lists him, and his menu there opens his card
 * (查看信息), whose buttons add a friend, chat privately and invite to a team. He is one of the
 * stand-in's own players: he accepts at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-social");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** A character of level 16 who has played on, signed in to the market town. */
	private void enter() throws Exception {
		p.playedOn("talker", "secret1", "\u8001\u5175\u963f\u5c71", 16);
		p.enterPlayedOn("talker", "secret1");
		GamePlayer.waitFor("the world ready", () -> WorldManager.currentMapId == 6004 && WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
	}

	/** The HUD's chat strip opens the chat (stage 4). */
	private View chat() throws Exception {
		GamePlayer.clickId(29);
		p.reach(4, "chat");
		return GameThread.getInstance().getCurrentView();
	}

	/** The input bar's first button, which names the channel, opens the channel bar, where the player picks the channel of that name. */
	private void channel(View chat, String name) throws Exception {
		GamePlayer.clickable(GamePlayer.view(chat, ChatInputPanel.class), 1).performClick();
		View channels = GamePlayer.view(chat, ChannelButtonBar.class);
		GamePlayer.waitFor("the channel bar", () -> channels.isShown());
		GamePlayer.click(p.find(channels, name));
	}

	private void say(String line) {
		((EditText) p.find(null, "\u8f93\u5165\u804a\u5929")).setText(line);
		GamePlayer.click(p.find(null, "\u53d1\u9001"));
	}

	/**
	 * An empty line is refused by the client; on the area channel a typed line goes out and comes back in the chat; the
	 * channel button, reset by the pick, opens the bar again at the next tap; a picked face goes out, and a line by the
	 * speaker shows over the world.
	 */
	@Test
	public void aChatLineSentOnTheChosenChannelAppearsInTheChatAndAnEmptyOneIsNot() throws Exception {
		enter();
		View chat = chat();
		GamePlayer.click(p.find(null, "\u53d1\u9001"));
		GamePlayer.waitFor("the refusal", () -> toasted("\u4e0d\u80fd\u53d1\u7a7a\u6d88\u606f"));
		channel(chat, "\u5468\u8fb9");
		assertEquals(1, ChatManager.getInstance().channelType);
		say("hello wolves");
		GamePlayer.waitFor("the line in the chat", () -> textIn(chat, "hello wolves"));
		p.save("chat");
		assertTrue(textIn(chat, "\u3010\u5468\u8fb9\u3011"));
		channel(chat, "\u4e16\u754c");
		assertEquals(3, ChatManager.getInstance().channelType);
		// the face button (2) opens the faces: the first, picked, goes out in a line that shows it
		View input = GamePlayer.view(chat, ChatInputPanel.class);
		GamePlayer.clickable(input, 2).performClick();
		View faces = GamePlayer.view(chat, EmojiPanel.class);
		GamePlayer.waitFor("the faces", () -> faces.isShown());
		View face = GamePlayer.view(faces, ImageView.class);
		GamePlayer.click(face);
		GamePlayer.click(p.find(null, "\u53d1\u9001"));
		GamePlayer.waitFor("the face in the chat", () -> imageIn(chat, face.getId()));
		p.save("face");
		// the shortcut bar (3, for the faces' 2) and its 喇叭 (5): the next line goes by the speaker, over the world
		GamePlayer.clickable(input, 2).performClick();
		GamePlayer.clickable(input, 3).performClick();
		GamePlayer.waitFor("the shortcut bar", () -> GamePlayer.clickable(GamePlayer.view(chat, ShortcutBar.class), 5) != null);
		GamePlayer.clickable(GamePlayer.view(chat, ShortcutBar.class), 5).performClick();
		// its scroll ends within one idle (the choreographer's frames advance the clock): the lines it shows are kept
		TextView bar = (TextView) GamePlayer.view(ChatQueue.getInstance().getQueue().getPlayerView(), TextView.class);
		StringBuilder shown = new StringBuilder();
		bar.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (bar.isShown())
					shown.append(s).append('\n');
			}
			public void afterTextChanged(Editable s) {}
		});
		say("hear ye");
		GamePlayer.clickId(99);
		GamePlayer.waitFor("the speaker line over the world", () -> shown.indexOf("hear ye") >= 0);
		assertEquals(2, GamePlayer.stage());
	}

	/**
	 * A line on the team channel without a team is refused by a system message, which the world shows when the
	 * player is back in it (MainView, from level 13).
	 */
	@Test
	public void theSystemSaysWhyATeamLineWasNotSent() throws Exception {
		enter();
		View chat = chat();
		channel(chat, "\u7ec4\u961f");
		say("anyone?");
		// the system's word waits for the world
		GamePlayer.waitFor("the system's word", () -> WorldManager.getSessionKey() != null);
		assertTrue(!textIn(chat, "anyone?"));
		GamePlayer.clickId(99);
		p.reach(2, "back");
		GamePlayer.waitFor("the system's word shown", () -> textIn(GameThread.getInstance().getCurrentView(), "\u4f60\u8fd8\u6ca1\u6709\u961f\u4f0d"));
		assertNotNull(p.find(null, "\u7cfb\u7edf"));
	}

	/** Nearby (17) lists Cai among the players near; his menu's 查看信息 opens his card. */
	private View cardOfCai() throws Exception {
		enter();
		p.caiMenu("\u67e5\u770b\u4fe1\u606f");
		GamePlayer.waitFor("his card", () -> card() != null && p.find(card(), "\u52a0\u597d\u53cb") != null);
		p.save("card");
		return card();
	}

	private static View card() {
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), PlayerDialog.class);
	}

	/** His card makes Cai a friend, once; the friend list (HUD 22) shows him. */
	@Test
	public void aPlayersCardMakesHimAFriendWhomTheFriendListShows() throws Exception {
		GamePlayer.click(p.find(cardOfCai(), "\u52a0\u597d\u53cb"));
		GamePlayer.waitFor("the answer", () -> toasted("\u5df2\u6dfb\u52a0\u597d\u53cb Cai"));
		p.save("friend-added");
		if (card() != null) {
			GamePlayer.clickId(99);
		}
		GamePlayer.waitFor("the card closed", () -> card() == null);
		View friends = friends();
		GamePlayer.waitFor("Cai in the list", () -> p.find(friends, "Cai") != null);
		p.save("friends");
	}

	/** The HUD's friend list (22, in the strip the menu toggle shows). */
	private View friends() throws Exception {
		GamePlayer.strip(22);
		GamePlayer.waitFor("the friend list", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), RelationMenuPanel.class) != null);
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), RelationMenuPanel.class);
	}

	/**
	 * A friend removed (删除好友, confirmed) leaves the open list at once, which then says it has none (暂无好友); the
	 * enemies' and strangers' tabs say they have none of theirs.
	 */
	@Test
	public void aFriendRemovedLeavesTheOpenFriendList() throws Exception {
		p.playedOn("talker", "secret1", "\u8001\u5175\u963f\u5c71", 16).friend("Cai");
		p.enterPlayedOn("talker", "secret1");
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady() && WorldManager.getInstance().canOpenMenu());
		View friends = friends();
		GamePlayer.waitFor("Cai in the list", () -> p.find(friends, "Cai") != null);
		assertNull(p.find(friends, "\u6682\u65e0\u597d\u53cb"));
		GamePlayer.clickRow(p.find(friends, "Cai"));
		GamePlayer.waitFor("his menu", () -> p.find(null, "\u5220\u9664\u597d\u53cb") != null);
		GamePlayer.clickRow(p.find(null, "\u5220\u9664\u597d\u53cb"));
		GamePlayer.waitFor("the question", () -> GamePlayer.view(friends, MessageBox.class) != null);
		GamePlayer.clickable(GamePlayer.view(friends, MessageBox.class), 0).performClick();
		GamePlayer.waitFor("Cai gone from the list", () -> p.find(friends, "Cai") == null);
		p.save("friend-removed");
		assertNotNull(p.find(friends, "\u6682\u65e0\u597d\u53cb"));
		GamePlayer.click(p.find(friends, "\u4ec7\u4eba"));
		GamePlayer.waitFor("no enemies", () -> p.find(friends, "\u6682\u65e0\u4ec7\u4eba") != null);
		GamePlayer.click(p.find(friends, "\u964c\u751f\u4eba"));
		GamePlayer.waitFor("no strangers", () -> p.find(friends, "\u6682\u65e0\u964c\u751f\u4eba") != null);
	}

	/** 私聊 on his card opens the chat on the private channel, addressed to him; the line goes to him and shows. */
	@Test
	public void aPrivateChatFromThePlayersCardIsAddressedToHim() throws Exception {
		GamePlayer.click(p.find(cardOfCai(), "\u79c1\u804a"));
		p.reach(4, "private-chat");
		View chat = GameThread.getInstance().getCurrentView();
		assertEquals(2, ChatManager.getInstance().channelType);
		assertEquals(2003, ChatManager.getInstance().targetId);
		say("meet at the well");
		GamePlayer.waitFor("the line in the chat", () -> textIn(chat, "\u5bf9Cai\u8bf4:meet at the well"));
	}

	/** 邀请入队 on his card: Cai joins, and the team's reminder (5) shows in the HUD. */
	@Test
	public void aPlayerInvitedFromHisCardJoinsTheTeam() throws Exception {
		GamePlayer.click(p.find(cardOfCai(), "\u9080\u8bf7\u5165\u961f"));
		GamePlayer.waitFor("the team", () -> WorldManager.getInstance().player.hasTeam());
		GamePlayer.clickId(99);
		GamePlayer.waitFor("the team's reminder", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 5) != null);
		p.save("team");
	}

	/** By the dungeon keeper (market town, (11,4)) into the wolf den, where the HUD's reminder 7 opens the team window. */
	private View teamWindowInTheDen() throws Exception {
		WorldJobsTest.enterTheWolfDen(p);
		GamePlayer.waitFor("the reminder", () -> GamePlayer.clickable(GameThread.getInstance().getCurrentView(), 7) != null);
		GamePlayer.clickId(7);
		GamePlayer.waitFor("the team window", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), TeamWindow.class) != null);
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), TeamWindow.class);
	}

	/** The team window lists Cai; the leader hands him the lead (委任队长) and leaves (离队): the team of two is gone. */
	@Test
	public void theTeamWindowHandsTheLeadToAMemberAndLeaves() throws Exception {
		GamePlayer.click(p.find(cardOfCai(), "\u9080\u8bf7\u5165\u961f"));
		GamePlayer.waitFor("the team", () -> WorldManager.getInstance().player.hasTeam());
		GamePlayer.clickId(99);
		View team = teamWindowInTheDen();
		GamePlayer.waitFor("Cai in the team", () -> p.find(team, "Cai") != null);
		GamePlayer.clickRow(p.find(team, "Cai"));
		GamePlayer.waitFor("the member's menu", () -> p.find(null, "\u59d4\u4efb\u961f\u957f") != null);
		p.save("team-window");
		GamePlayer.clickRow(p.find(null, "\u59d4\u4efb\u961f\u957f"));
		GamePlayer.waitFor("Cai leads", () -> !WorldManager.getInstance().player.isTeamLeader());
		GamePlayer.click(p.find(team, "\u79bb\u961f"));
		GamePlayer.waitFor("the team gone", () -> !WorldManager.getInstance().player.hasTeam());
	}

	/**
	 * Bryn and Cai, friends, are invited from the friend list (邀请组队); in the den the leader kicks Cai (踢出队伍), who
	 * stands in the market town: the team window lists Bryn alone.
	 */
	@Test
	public void aMemberKickedLeavesTheTeamWindow() throws Exception {
		p.playedOn("talker", "secret1", "\u8001\u5175\u963f\u5c71", 16).friend("Bryn").friend("Cai");
		p.enterPlayedOn("talker", "secret1");
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady() && WorldManager.getInstance().canOpenMenu());
		View friends = friends();
		for (String name : new String[] { "Bryn", "Cai" }) {
			GamePlayer.waitFor(name + " in the list", () -> p.find(friends, name) != null);
			GamePlayer.clickRow(p.find(friends, name));
			GamePlayer.waitFor("the friend menu", () -> p.find(null, "\u9080\u8bf7\u7ec4\u961f") != null);
			int members = WorldManager.getInstance().player.hasTeam() ? 2 : 1;
			GamePlayer.clickRow(p.find(null, "\u9080\u8bf7\u7ec4\u961f"));
			GamePlayer.waitFor(name + " in the team", () -> WorldManager.getInstance().player.hasTeam()
					&& WorldManager.getInstance().player.getTeam().getMemberCount() == members + 1);
		}
		GamePlayer.clickId(99);
		View team = teamWindowInTheDen();
		GamePlayer.waitFor("Cai in the team", () -> p.find(team, "Cai") != null && p.find(team, "Bryn") != null);
		GamePlayer.clickRow(p.find(team, "Cai"));
		GamePlayer.waitFor("the member's menu", () -> p.find(null, "\u8e22\u51fa\u961f\u4f0d") != null);
		GamePlayer.clickRow(p.find(null, "\u8e22\u51fa\u961f\u4f0d"));
		GamePlayer.waitFor("Cai gone from the team window", () -> p.find(team, "Cai") == null);
		p.save("kicked");
		assertNotNull(p.find(team, "Bryn"));
	}

	/**
	 * A played-on character's mercenary, which the login brings, is dismissed (解雇) in the team window's helper tab,
	 * which then has none.
	 */
	@Test
	public void aMercenaryIsDismissedInTheTeamWindow() throws Exception {
		p.playedOn("talker", "secret1", "\u8001\u5175\u963f\u5c71", 16).mercenary();
		p.enterPlayedOn("talker", "secret1");
		GamePlayer.waitFor("the mercenary", () -> WorldManager.getInstance().isReady() && WorldManager.getInstance().player.hasHiredSoldier());
		View team = teamWindowInTheDen();
		GamePlayer.click(p.find(team, "\u52a9\u624b"));
		GamePlayer.waitFor("the mercenary's details", () -> textIn(team, "\uff08\u4f63\u5175\uff09"));
		p.save("helpers");
		assertTrue(textIn(team, "\u4ecb\u7ecd\uff1aa slime that fights for you"));
		GamePlayer.click(p.find(team, "\u89e3\u96c7"));
		GamePlayer.waitFor("dismissed", () -> toasted("\u89e3\u96c7\u4f63\u5175\u6210\u529f"));
		assertTrue(!WorldManager.getInstance().player.hasHiredSoldier());
		GamePlayer.waitFor("no helper left", () -> p.find(team, "\u4f60\u8fd8\u6ca1\u6709\u4efb\u4f55\u52a9\u624b\uff01") != null);
		p.save("dismissed");
	}

	/** The elder's "Hire soldiers" (a tap on him at (12,8) walks the player up) opens the mercenary shop; the slime costs 100 copper, once. */
	@Test
	public void aMercenaryHiredCostsCopperAndCannotBeHiredTwice() throws Exception {
		p.enterWorld("hirer", "secret1", "\u52c7\u8005\u963f\u5149");
		WorldJobsTest.tapNpc(p, 12, 8, "Hire soldiers");
		GamePlayer.clickRow(p.find(null, "Hire soldiers"));
		GamePlayer.waitFor("the mercenary shop", () -> shop() != null && GamePlayer.view(shop(), AdapterView.class) != null);
		AdapterView<?> list = (AdapterView<?>) GamePlayer.view(shop(), AdapterView.class);
		list.performItemClick(list.getChildAt(0), 0, 0);
		GamePlayer.waitFor("the hire button", () -> p.find(shop(), "\u96c7\u4f63") != null);
		p.save("mercenaries");
		GamePlayer.click(p.find(shop(), "\u96c7\u4f63"));
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		GamePlayer.click(p.find(null, "\u786e\u5b9a"));
		GamePlayer.waitFor("the copper paid", () -> WorldManager.getInstance().player.getStat(9) == 400);
		GamePlayer.waitFor("the slime hired", () -> p.find(shop(), "\u00b7\u60a8\u5f53\u524d\u52a9\u624b\u6570\u76ee\uff1a1/4") != null);
		p.save("hired");
		// the client greys the button for a mercenary already hired: a second tap asks nothing
		GamePlayer.click(p.find(shop(), "\u96c7\u4f63"));
		GamePlayer.idle(500);
		assertNull(p.find(null, "\u786e\u5b9a"));
	}

	private static HireShopWindow shop() {
		return (HireShopWindow) GamePlayer.view(GameThread.getInstance().getCurrentView(), HireShopWindow.class);
	}

	static boolean toasted(String text) {
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			if (t.getView() != null && textIn(t.getView(), text)) {
				return true;
			}
		}
		return false;
	}

	/** A shown line (not the input) holds the image of that resource. */
	static boolean imageIn(View v, int resId) {
		if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText() instanceof Spanned) {
			Spanned text = (Spanned) ((TextView) v).getText();
			for (ImageSpan image : text.getSpans(0, text.length(), ImageSpan.class)) {
				if (String.valueOf(resId).equals(image.getSource())) {
					return true;
				}
			}
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (imageIn(((ViewGroup) v).getChildAt(i), resId)) {
				return true;
			}
		}
		return false;
	}

	static boolean textIn(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (textIn(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}
}
