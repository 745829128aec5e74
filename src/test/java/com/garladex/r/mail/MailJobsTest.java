package com.garladex.r.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.core.GameThread;

import com.garladex.activity.GamePlayer;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;
import com.garladex.r.popup.ItemBadge;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.game.PlayedOn;

/**
 * The mail jobs as a player does them in the market town (map 6004), where the HUD's mailbox (25)
 * opens at level 16 and the friend menu (HUD 22) offers "send mail" from level 15.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MailJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-mail");

	@Before
	public void setUp() throws Exception {
		p.start();
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	private PlayedOn playedOn(int level) {
		return p.playedOn("mail1", "secret1", "\u8001\u5175\u963f\u5c71", level);
	}

	private void hud(int button) throws Exception {
		hud("mail1", button);
	}

	/** Signs the account in to the market town and taps that button of the HUD's strip (the menu toggle shows it). */
	private void hud(String account, int button) throws Exception {
		p.enterPlayedOn(account, "secret1");
		GamePlayer.waitFor("the world ready", () -> WorldManager.currentMapId == 6004 && WorldManager.getInstance().isReady()
				&& WorldManager.getInstance().canOpenMenu());
		GamePlayer.strip(button);
	}

	private static View top(Class<?> type) {
		return GamePlayer.view(GameThread.getInstance().getCurrentView(), type);
	}

	/** The GM's letter with a gem waits: the mailbox opens on the GM's box, and the gem is taken into the bag. */
	@Test
	public void aLettersAttachmentIsTakenFromTheMailbox() throws Exception {
		playedOn(16).letter("Sorry for the wait", 2004, 1);
		hud(25);
		GamePlayer.waitFor("the letter", () -> p.find(null, "GM") != null);
		p.save("mailbox");
		GamePlayer.clickRow(p.find(null, "GM"));
		GamePlayer.waitFor("the letter open", () -> top(MailItemView.class) != null);
		p.save("letter");
		GamePlayer.clickable(top(MailItemView.class), 5).performClick();
		// the played-on character carries 2 gems
		GamePlayer.waitFor("the gem in the bag", () -> WorldManager.getInstance().getItemBag().countItem(2004) == 3);
		GamePlayer.clickable(top(MailItemView.class), 5).performClick();
		GamePlayer.waitFor("nothing left to take", () -> "\u9644\u4ef6\u5df2\u9886\u53d6".equals(GamePlayer.lastToast()));
		// emptied, the letter may be deleted (P-83)
		GamePlayer.clickable(top(MailItemView.class), 2).performClick();
		GamePlayer.waitFor("the box empty", () -> p.find(null, "GM") == null);
	}

	/** In the GM's box, "写邮件" writes to the GM: the letter's type (MailComposeDialog) stands where a receiver would. */
	@Test
	public void aPlayerWritesToTheGm() throws Exception {
		playedOn(16).letter("Sorry for the wait", 2004, 1);
		hud(25);
		GamePlayer.waitFor("the GM's box", () -> p.find(null, "GM") != null);
		GamePlayer.click(p.find(null, "\u5199\u90ae\u4ef6"));
		GamePlayer.waitFor("the letter to the GM", () -> top(MailComposeDialog.class) != null);
		((EditText) GamePlayer.view(top(MailComposeDialog.class), EditText.class)).setText("The bandits took my sword");
		p.save("to-the-gm");
		GamePlayer.click(p.find(top(MailComposeDialog.class), "\u53d1\u9001"));
		GamePlayer.waitFor("the mail sent", () -> "\u90ae\u4ef6\u53d1\u9001\u6210\u529f\uff01".equals(GamePlayer.lastToast()));
		assertEquals(15999, WorldManager.getInstance().player.getStat(9));
	}

	/** The friend list's "send mail" opens a letter to that friend (P-95). */
	private void writeTo(String friend) throws Exception {
		playedOn(16).friend(friend);
		hud(22);
		compose(friend);
	}

	/** In the open friend list, the friend's menu offers "send mail": a letter to the friend opens. */
	private void compose(String friend) throws Exception {
		GamePlayer.waitFor("the friend list", () -> p.find(null, friend) != null);
		GamePlayer.clickRow(p.find(null, friend));
		GamePlayer.waitFor("the friend menu", () -> p.find(null, "\u53d1\u9001\u90ae\u4ef6") != null);
		GamePlayer.clickRow(p.find(null, "\u53d1\u9001\u90ae\u4ef6"));
		GamePlayer.waitFor("the letter", () -> top(MessageEditDialog.class) != null);
		assertNotNull(p.find(top(MailDetailDialog.class), friend));
	}

	/**
	 * The server takes a letter to Dag, a friend, and its postage of 1 copper; Dag, signed in, finds it among the
	 * players' letters (私人), reads it and answers: 回复 opens a letter to its writer, who finds the answer in his box.
	 */
	@Test
	public void aPlayerMailsAFriendFromTheFriendMenu() throws Exception {
		p.playedOn("dag1", "secret1", "Dag", 16);
		writeTo("Dag");
		((EditText) GamePlayer.view(top(MessageEditDialog.class), EditText.class)).setText("Wolves at the east road");
		GamePlayer.clickable(top(MailDetailDialog.class), 0).performClick();
		GamePlayer.waitFor("the mail sent", () -> "\u90ae\u4ef6\u53d1\u9001\u6210\u529f\uff01".equals(GamePlayer.lastToast()));
		p.save("mail-sent");
		assertEquals(15999, WorldManager.getInstance().player.getStat(9));
		p.restart();
		hud("dag1", 25);
		GamePlayer.waitFor("the letter", () -> p.find(null, "\u8001\u5175\u963f\u5c71") != null);
		p.save("dags-mailbox");
		GamePlayer.clickRow(p.find(null, "\u8001\u5175\u963f\u5c71"));
		GamePlayer.waitFor("the letter open", () -> top(MailItemView.class) != null);
		p.save("dags-letter");
		assertNotNull(p.find(top(MailItemView.class), "Wolves at the east road"));
		GamePlayer.clickable(top(MailItemView.class), 4).performClick();
		GamePlayer.waitFor("the answer", () -> top(MailDetailDialog.class) != null);
		assertNotNull(p.find(top(MailDetailDialog.class), "\u8001\u5175\u963f\u5c71"));
		View answer = GamePlayer.view(top(MailDetailDialog.class), MessageEditDialog.class);
		((EditText) GamePlayer.view(answer, EditText.class)).setText("I will bring my axe");
		p.save("dags-answer");
		// the receiver's button (its id 0 too) still picks another friend: the player taps 发送
		GamePlayer.click(p.find(top(MailDetailDialog.class), "\u53d1\u9001"));
		GamePlayer.waitFor("the answer sent", () -> "\u90ae\u4ef6\u53d1\u9001\u6210\u529f\uff01".equals(GamePlayer.lastToast()));
		p.restart();
		hud(25);
		GamePlayer.waitFor("the answer", () -> p.find(null, "Dag") != null);
		GamePlayer.clickRow(p.find(null, "Dag"));
		GamePlayer.waitFor("the answer open", () -> top(MailItemView.class) != null);
		assertNotNull(p.find(top(MailItemView.class), "I will bring my axe"));
	}

	/**
	 * A letter's item slot picks from the bag's tradable goods through the picker's count and confirm bar, and the
	 * offer asks a price: two letters to Dag, a gem at 100 copper each, take both gems from the bag. Dag finds them among
	 * the trade letters (交易), which name their writer: he returns one (P-82) and takes the other, paying its price
	 * (P-85). Their writer has been paid, and takes back the returned gem.
	 */
	@Test
	public void aLettersGemIsBoughtOrReturned() throws Exception {
		p.playedOn("dag1", "secret1", "Dag", 16);
		writeTo("Dag");
		sendGem("Gem one");
		GamePlayer.waitFor("a gem gone", () -> WorldManager.getInstance().getItemBag().countItem(2004) == 1);
		compose("Dag");
		sendGem("Gem two");
		GamePlayer.waitFor("the gems gone", () -> WorldManager.getInstance().getItemBag().countItem(2004) == 0);
		p.restart();
		hud("dag1", 25);
		GamePlayer.waitFor("the letters", () -> p.find(null, "Gem one") != null && p.find(null, "Gem two") != null);
		p.save("dags-trade-letters");
		GamePlayer.clickRow(p.find(null, "Gem one"));
		GamePlayer.waitFor("the letter open", () -> top(MailItemView.class) != null);
		assertNotNull(p.find(top(MailItemView.class), "\u8001\u5175\u963f\u5c71 \uff08ID11\uff09"));
		GamePlayer.clickable(top(MailItemView.class), 1).performClick();
		GamePlayer.waitFor("the question", () -> top(MessageBox.class) != null);
		GamePlayer.clickable(top(MessageBox.class), 0).performClick();
		GamePlayer.clickable(top(MailItemView.class), 99).performClick();
		GamePlayer.waitFor("the letter returned", () -> p.find(null, "Gem one") == null);
		GamePlayer.clickRow(p.find(null, "Gem two"));
		GamePlayer.waitFor("the letter open", () -> top(MailItemView.class) != null);
		GamePlayer.clickable(top(MailItemView.class), 5).performClick();
		GamePlayer.waitFor("the price", () -> top(MessageBox.class) != null);
		GamePlayer.clickable(top(MessageBox.class), 0).performClick();
		// a played-on character carries 2 gems
		GamePlayer.waitFor("the gem bought", () -> WorldManager.getInstance().getItemBag().countItem(2004) == 3);
		GamePlayer.waitFor("the price paid", () -> WorldManager.getInstance().player.getStat(9) == 15900);
		p.restart();
		hud(25);
		// two postages paid, one price received
		assertEquals(16098, WorldManager.getInstance().player.getStat(9));
		GamePlayer.waitFor("the returned letter", () -> p.find(null, "Gem one") != null);
		GamePlayer.clickRow(p.find(null, "Gem one"));
		GamePlayer.waitFor("the letter open", () -> top(MailItemView.class) != null);
		GamePlayer.clickable(top(MailItemView.class), 5).performClick();
		GamePlayer.waitFor("the gem back", () -> WorldManager.getInstance().getItemBag().countItem(2004) == 1);
	}

	/**
	 * Twelve trade letters wait: the 交易 tab shows the newest ten, and a pull past the list's end loads the older two,
	 * which the next pull scrolls to.
	 */
	@Test
	public void olderTradeLettersLoadWhenTheListIsPulledUp() throws Exception {
		PlayedOn dag = playedOn(16);
		for (int i = 1; i <= 12; i++)
			dag.tradeLetter("Dag", "Gem " + i, 2004, 1);
		hud(25);
		GamePlayer.waitFor("the newest letters", () -> p.row("Gem 12") != null);
		pullUp();
		GamePlayer.waitFor("an older letter", () -> p.row("Gem 2") != null);
		pullUp();
		GamePlayer.waitFor("the oldest letter", () -> p.row("Gem 1") != null);
		p.save("older-trade-letters");
	}

	/**
	 * A finger's drag from the foot of the open tab's list up past its end: the list scrolls to its footer, which
	 * stretches, and the finger lifts. The screen then draws the footer's spring back (only a drawing advances it).
	 */
	private void pullUp() throws Exception {
		View list = GamePlayer.view(top(MailListView.class), PullDownListView.class);
		long now = SystemClock.uptimeMillis();
		float x = list.getWidth() / 2f, y = list.getHeight() - 10;
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			GamePlayer.idle(20);
			list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - 60 * i, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 420, MotionEvent.ACTION_UP, x, y - 1200, 0));
		p.save("pulled-up");
	}

	/** The letter's item slot takes a gem from the bag and its offer asks 100 copper (the fourth field); the letter is sent. */
	private void sendGem(String text) throws Exception {
		GamePlayer.click(GamePlayer.view(top(TradeOfferDialog.class), ItemBadge.class));
		GamePlayer.waitFor("the bag's goods", () -> top(ItemPickDialog.class) != null && p.row("\u529b\u91cf\u5b9d\u77f3") != null);
		GamePlayer.clickRow(p.row("\u529b\u91cf\u5b9d\u77f3"));
		View bar = GamePlayer.view(top(ItemPickDialog.class), ItemQuantityPopup.class);
		GamePlayer.waitFor("the count and confirm bar", () -> bar.isShown() && GamePlayer.view(bar, EditText.class).isShown());
		((EditText) GamePlayer.view(bar, EditText.class)).setText("1");
		p.save("item-picked");
		GamePlayer.clickable(bar, 1).performClick();
		GamePlayer.waitFor("the picker closed", () -> top(ItemPickDialog.class) == null);
		((EditText) GamePlayer.views(top(TradeOfferDialog.class), EditText.class, new ArrayList<>()).get(3)).setText("100");
		((EditText) GamePlayer.view(top(MessageEditDialog.class), EditText.class)).setText(text);
		GamePlayer.clickable(top(MailDetailDialog.class), 0).performClick();
	}

	/** A letter with no text is not sent: the dialog asks for one and stays open. */
	@Test
	public void anEmptyLetterIsNotSent() throws Exception {
		writeTo("Arin");
		GamePlayer.clickable(top(MailDetailDialog.class), 0).performClick();
		GamePlayer.waitFor("the question", () -> p.find(null, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a\u3002") != null);
		p.save("mail-empty");
		assertNotNull(top(MailDetailDialog.class));
		assertEquals(16000, WorldManager.getInstance().player.getStat(9));
	}

	/** Below level 15 the friend menu offers no mail. */
	@Test
	public void theFriendMenuOffersMailFromLevel15() throws Exception {
		playedOn(14).friend("Arin");
		hud(22);
		GamePlayer.waitFor("the friend list", () -> p.find(null, "Arin") != null);
		GamePlayer.clickRow(p.find(null, "Arin"));
		GamePlayer.waitFor("the friend menu", () -> p.find(null, "\u5220\u9664\u597d\u53cb") != null);
		assertNull(p.find(null, "\u53d1\u9001\u90ae\u4ef6"));
		assertNull(top(MessageBox.class));
	}
}
