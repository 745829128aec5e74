package com.garladex.r.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.activity.GamePlayer;
import com.garladex.actor.ChatManager;
import com.garladex.actor.RelationList;
import com.garladex.base.ItemListMessage;
import com.garladex.chat.ui.ChannelButtonBar;
import com.garladex.chat.ui.ChatInputPanel;
import com.garladex.gesture.WorldManager;
import com.garladex.r.hire.HireShopWindow;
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
 * The social jobs as a player does them, from the world of the start, against the game stand-in.
 * At level 1 on the start map the HUD's chat strip and friends icon are still locked
 * (FeatureGate), so the tests post the packets that they post: 13 (chat) and 86 (relations), and
 * 98, the details of a player, which the chat, nearby and relation menus post.
 * The stand-in's world holds two other players, Arin (2001) and Bryn (2002), offline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-social");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("talker", "secret1", "\u52c7\u8005\u963f\u5149");
		GamePlayer.waitFor("the world ready", () -> WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** L1: an empty line is refused by the client; on the area channel, chosen from the channel bar, a typed line goes out and comes back in the chat. */
	@Test
	public void aChatLineSentOnTheChosenChannelAppearsInTheChatAndAnEmptyOneIsNot() throws Exception {
		ActionPool.recycle(new Packet(13));
		p.reach(4, "chat");
		View chat = GameThread.getInstance().getCurrentView();
		GamePlayer.click(p.find(null, "\u53d1\u9001"));
		GamePlayer.waitFor("the refusal", () -> toasted("\u4e0d\u80fd\u53d1\u7a7a\u6d88\u606f"));
		// the input bar's second button opens the channel bar
		GamePlayer.clickable(GamePlayer.view(chat, ChatInputPanel.class), 2).performClick();
		View channels = GamePlayer.view(chat, ChannelButtonBar.class);
		GamePlayer.waitFor("the channel bar", () -> channels.isShown());
		GamePlayer.click(p.find(channels, "\u5468\u8fb9"));
		assertEquals(1, ChatManager.getInstance().channelType);
		((EditText) p.find(null, "\u8f93\u5165\u804a\u5929")).setText("hello wolves");
		GamePlayer.click(p.find(null, "\u53d1\u9001"));
		GamePlayer.waitFor("the line in the chat", () -> textIn(chat, "hello wolves"));
		p.save("chat");
		assertTrue(textIn(chat, "\u3010\u5468\u8fb9\u3011"));
	}

	/** L4, L5: Arin's details (packet 98, as the chat, nearby and relation menus post it) offer "add friend"; he is then in the friends list, and not added twice. */
	@Test
	public void aFriendAddedFromThePlayersDetailsIsInTheListAndNotAddedTwice() throws Exception {
		viewPlayer(2001);
		GamePlayer.click(p.find(null, "\u52a0\u597d\u53cb"));
		GamePlayer.waitFor("the answer", () -> toasted("\u5df2\u6dfb\u52a0\u597d\u53cb Arin"));
		ActionPool.recycle(new Packet(86));
		GamePlayer.waitFor("Arin in the list", () -> relations() != null && RelationList.getInstance().findRelation(2001) != null);
		GamePlayer.idle(500);
		p.save("friends");
		assertEquals("Arin", RelationList.getInstance().findRelation(2001).name);
		viewPlayer(2001);
		GamePlayer.click(p.find(null, "\u52a0\u597d\u53cb"));
		GamePlayer.waitFor("the refusal", () -> toasted("\u5df2\u7ecf\u662f\u597d\u53cb"));
	}

	/** L6: a team invitation from the details of a player who is offline is refused. */
	@Test
	public void aTeamInvitationToAnOfflinePlayerIsRefused() throws Exception {
		viewPlayer(2001);
		GamePlayer.click(p.find(null, "\u9080\u8bf7\u5165\u961f"));
		GamePlayer.waitFor("the request sent", () -> toasted("\u8bf7\u6c42\u5df2\u53d1\u9001"));
		GamePlayer.waitFor("the refusal", () -> toasted("\u5bf9\u65b9\u4e0d\u5728\u7ebf"));
		assertEquals(0, WorldManager.getInstance().player.getMountModel().getFlag());
	}

	/** L2: "private chat" in a player's details opens the chat on the private channel, addressed to him. */
	@Test
	public void aPrivateChatFromThePlayersDetailsIsAddressedToHim() throws Exception {
		viewPlayer(2001);
		GamePlayer.click(p.find(null, "\u79c1\u804a"));
		p.reach(4, "private-chat");
		assertEquals(2, ChatManager.getInstance().channelType);
		assertEquals(2001, ChatManager.getInstance().targetId);
		View input = GamePlayer.view(GameThread.getInstance().getCurrentView(), ChatInputPanel.class);
		assertTrue(textIn(input, "\u79c1\u804a"));
	}

	/** Packet 98 asks for the player's details; the player dialog shows them. */
	private void viewPlayer(int playerId) throws Exception {
		Packet view = new Packet(98);
		view.value = playerId;
		ActionPool.recycle(view);
		GamePlayer.waitFor("the player's details", () -> p.find(null, "\u52a0\u597d\u53cb") != null);
		p.save("player");
	}

	private static RelationMenuPanel relations() {
		return (RelationMenuPanel) GamePlayer.view(GameThread.getInstance().getCurrentView(), RelationMenuPanel.class);
	}

	/** L7: the elder's "Hire soldiers" opens the mercenary shop; the slime hired costs 100 copper and joins, and may not be hired twice. */
	@Test
	public void aMercenaryHiredCostsCopperAndCannotBeHiredTwice() throws Exception {
		// the mission route's packet walks the player to the elder
		ItemListMessage go = new ItemListMessage(29);
		go.param = 6000;
		go.payload = new int[] { 20001 };
		ActionPool.recycle(go);
		GamePlayer.waitFor("the elder's menu", () -> p.find(null, "Hire soldiers") != null);
		GamePlayer.clickRow(p.find(null, "Hire soldiers"));
		GamePlayer.waitFor("the mercenary shop", () -> shop() != null && GamePlayer.view(shop(), AdapterView.class) != null);
		AdapterView<?> list = (AdapterView<?>) GamePlayer.view(shop(), AdapterView.class);
		list.performItemClick(list.getChildAt(0), 0, 0);
		GamePlayer.waitFor("the hire button", () -> p.find(shop(), "\u96c7\u4f63") != null);
		p.save("mercenaries");
		GamePlayer.click(p.find(shop(), "\u96c7\u4f63"));
		GamePlayer.waitFor("the price question", () -> p.find(null, "\u786e\u5b9a") != null);
		p.save("hire-confirm");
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
