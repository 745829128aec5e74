package com.garladex.r.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;

import com.garladex.activity.GamePlayer;
import com.garladex.dialog.MessageBox;
import com.garladex.gesture.WorldManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The mailbox job as a player does it from the world, against the game stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MailJobsTest {
	private final GamePlayer p = new GamePlayer("jobs-mail");

	@Before
	public void setUp() throws Exception {
		p.start();
		p.enterWorld("mail1", "secret1", "\u52c7\u8005\u963f\u5149");
	}

	@After
	public void tearDown() throws Exception {
		p.stop();
	}

	/** The HUD's mail button (locked on the start map) posts 84; the mailbox opens on the server's (empty) list. */
	@Test
	public void aPlayerOpensTheMailbox() throws Exception {
		ActionPool.recycle(new Packet(84));
		GamePlayer.waitFor("the mailbox", () -> p.find(null, "\u6682\u65e0\u90ae\u4ef6") != null);
		p.save("mailbox");
		// writing mail is not open yet on the start map
		GamePlayer.click(p.find(null, "\u4ea4\u6613"));
		GamePlayer.waitFor("the refusal", () -> "\u8be5\u529f\u80fd\u6682\u672a\u5f00\u653e".equals(GamePlayer.lastToast()));
	}

	/** The player adds Arin as a friend (92, from a player's menu), opens the friend list (86) and its "send mail" (95). */
	private void writeToArin() throws Exception {
		Packet add = new Packet(92);
		add.value = 2001;
		add.subValue = 1;
		ActionPool.recycle(add);
		ActionPool.recycle(new Packet(86));
		GamePlayer.waitFor("the friend list", () -> p.find(null, "Arin") != null);
		Packet write = new Packet(95);
		write.playerId = 2001;
		ActionPool.recycle(write);
		GamePlayer.waitFor("the letter", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageEditDialog.class) != null);
	}

	/** Mail to a friend: the server takes the mail and its postage of 1 copper. */
	@Test
	public void aPlayerMailsAFriend() throws Exception {
		writeToArin();
		((EditText) GamePlayer.view(GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageEditDialog.class), EditText.class)).setText("Wolves at the east road");
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), MailDetailDialog.class), 0).performClick();
		GamePlayer.waitFor("the mail sent", () -> "\u90ae\u4ef6\u53d1\u9001\u6210\u529f\uff01".equals(GamePlayer.lastToast()));
		p.save("mail-sent");
		assertEquals(499, WorldManager.getInstance().player.getStat(9));
	}

	/** A letter with no text is not sent: the dialog asks for one and stays open. */
	@Test
	public void anEmptyLetterIsNotSent() throws Exception {
		writeToArin();
		GamePlayer.clickable(GamePlayer.view(GameThread.getInstance().getCurrentView(), MailDetailDialog.class), 0).performClick();
		GamePlayer.waitFor("the question", () -> GamePlayer.view(GameThread.getInstance().getCurrentView(), MessageBox.class) != null);
		p.save("mail-empty");
		GamePlayer.idle(1000);
		assertNotNull(GamePlayer.view(GameThread.getInstance().getCurrentView(), MailDetailDialog.class));
		assertEquals(500, WorldManager.getInstance().player.getStat(9));
	}
}
