package com.garladex.activity;

import static com.garladex.activity.GamePlayer.clickId;
import static com.garladex.activity.GamePlayer.click;
import static com.garladex.activity.GamePlayer.clickable;
import static com.garladex.activity.GamePlayer.clickRow;
import static com.garladex.activity.GamePlayer.stage;
import static com.garladex.activity.GamePlayer.view;
import static com.garladex.activity.GamePlayer.views;
import static com.garladex.activity.GamePlayer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.core.GameThread;

import com.garladex.activity.Dorrevik.MainActivityDorrevik;
import com.garladex.actor.SessionState;
import com.garladex.download.AsyncDownloader;
import com.garladex.gesture.WorldJobsTest;
import com.garladex.gesture.WorldManager;
import com.garladex.login2.CharacterSlotView;
import com.garladex.login2.ForgotPasswordScreen;
import com.garladex.login2.LoginDialog;
import com.garladex.login2.RegisterPopup;
import com.garladex.update.UpdateManager;

import empire.common.data.Player;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.game.GameServer;

/**
 * The start as a player makes it, against the stand-ins: MainActivityDorrevik runs the game's own
 * start (logo, resource check, version check, title screen); the player signs in through the SDK's
 * dialog, creates a character and enters the world, logs out, signs in again and goes through the
 * character list and the server list back into the world. Each screen reached is drawn to
 * target/start/NN-name.png. Other tests sign in through the game's own account dialog
 * (target/start-account/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	private GamePlayer player;

	private GamePlayer start(String shots) throws Exception {
		player = new GamePlayer(shots);
		player.start();
		return player;
	}

	@After
	public void tearDown() throws Exception {
		if (player != null) {
			player.stop();
		}
	}

	@Test
	public void aNewPlayerSignsInCreatesACharacterAndEntersTheWorld() throws Exception {
		GamePlayer p = start("start");
		p.enterWorld("player1", "secret1", "\u52c7\u8005\u963f\u5149");
		assertTrue(GameThread.getInstance().getCurrentView().isShown());
		// logs out by the HUD's entry, and back in: the enter countdown offers another server or character
		p.logOut();
		clickId(2);
		waitFor("the SDK's login dialog", () -> p.find(null, "\u767b\u5f55") != null);
		p.signIn();
		// the enter countdown runs for about two seconds: the player taps "change" at once
		waitFor("the enter countdown", () -> p.find(null, "\u66f4\u6362") != null);
		click(p.find(null, "\u66f4\u6362"));
		p.reach(115, "characters");
		// the list's close button sits on the screen itself (the character slots below use ids 0 to 3)
		ViewGroup characters = (ViewGroup) GameThread.getInstance().getCurrentView();
		View close = null;
		for (int i = 0; i < characters.getChildCount(); i++) {
			close = characters.getChildAt(i).getId() == 1 ? characters.getChildAt(i) : close;
		}
		assertNotNull(close);
		close.performClick();
		waitFor("the server list", () -> p.find(null, "\u4e0b\u4e00\u6b65") != null);
		p.save("servers");
		click(p.find(null, "\u4e0b\u4e00\u6b65"));
		p.reach(2, "world-again");
	}

	/** A character that has played on signs in to the market town, where the HUD's world map opens by its own icon. */
	@Test
	public void aPlayedOnCharacterSignsInPastTheTutorial() throws Exception {
		GamePlayer p = start("start-played-on");
		p.playedOn("veteran1", "secret1", "\u8001\u5175\u963f\u5c71", 20);
		p.enterPlayedOn("veteran1", "secret1");
		waitFor("the market town", () -> WorldManager.currentMapId == 6004);
		waitFor("the world ready", () -> WorldManager.getInstance().isReady());
		clickId(4);
		p.reach(11, "world-map");
	}

	/**
	 * The character list deletes the character the player chose, not another of the account's: of three, the middle one
	 * goes, and the last slot, emptied, offers a new character and nothing of the old one's.
	 */
	@Test
	public void deletingACharacterDeletesTheChosenOne() throws Exception {
		GamePlayer p = start("start-delete");
		p.playedOn("veteran2", "secret1", "\u8001\u5175\u7532", 20);
		String mid = String.valueOf(p.sdk.account("veteran2").mid);
		int second = GameServer.addPlayedOn(mid, "\u8001\u5175\u4e59", 20).id();
		GameServer.addPlayedOn(mid, "\u8001\u5175\u4e19", 20);
		p.signInFromTitle("veteran2", "secret1");
		p.reach(115, "characters");
		// the player chooses the middle one and deletes it
		click(p.find(null, "\u8001\u5175\u4e59"));
		clickId(20);
		waitFor("the delete question", () -> p.find(null, "\u786e\u5b9a") != null);
		click(p.find(null, "\u786e\u5b9a"));
		waitFor("the list without it", () -> SessionState.getInstance().characters.size() == 2);
		p.save("deleted");
		View last = views(GameThread.getInstance().getCurrentView(), CharacterSlotView.class, new ArrayList<>()).get(2);
		assertNotNull(p.find(last, "\u521b\u5efa\u89d2\u8272"));
		for (View text : views(last, TextView.class, new ArrayList<>())) {
			assertTrue(((TextView) text).getText().toString(), !((TextView) text).getText().toString().startsWith("LV"));
		}
		// the server's list, after the server list and its region login again, holds the other two
		closeScreen();
		waitFor("the server list", () -> p.find(null, "\u4e0b\u4e00\u6b65") != null);
		click(p.find(null, "\u4e0b\u4e00\u6b65"));
		p.reach(115, "characters-again");
		List<?> left = SessionState.getInstance().characters;
		assertEquals(2, left.size());
		for (Object c : left) {
			assertTrue(((Player) c).id != second);
		}
	}

	/**
	 * The player leaves the character list for the server list, where each server shows its name, and chooses the second
	 * server: it keeps none of the account's characters, so the player creates one there and enters its world.
	 */
	@Test
	public void aSecondServerIsChosenFromTheServerList() throws Exception {
		GamePlayer p = start("start-second-server");
		p.playedOn("veteran3", "secret1", "\u8001\u5175\u4e19", 20);
		p.signInFromTitle("veteran3", "secret1");
		p.reach(115, "characters");
		closeScreen();
		waitFor("the server list", () -> p.find(null, "\u661f\u8fb0") != null);
		p.save("servers");
		TextView second = p.find(null, "\u661f\u8fb0");
		// the name lies within its row
		assertTrue(second.getRight() <= ((View) second.getParent()).getWidth());
		clickRow(second);
		click(p.find(null, "\u4e0b\u4e00\u6b65"));
		p.reach(114, "create-character");
		((EditText) p.find(null, "\u89d2\u8272\u540d\u5b57\uff0c\u6700\u591a7\u4e2a\u6c49\u5b57")).setText("\u52c7\u8005\u5c0f\u4e03");
		clickId(11);
		waitFor("the intro", () -> stage() == 19 || stage() == 2);
		p.reach(2, "world");
		assertEquals("s2", SessionState.getInstance().serverName);
	}

	/**
	 * The connection drops: the socket reconnects and the player plays on, the server answering again. A server that
	 * has restarted since knows no session: the player is sent to the title screen with its message.
	 */
	@Test
	public void aDroppedConnectionReconnectsIntoTheGame() throws Exception {
		GamePlayer p = start("start-reconnect");
		p.enterWorld("player5", "secret5", "\u52c7\u8005\u5c0f\u4e94");
		GameServer.dropConnections();
		int dropped = WorldManager.syncTimestamp;
		// the poll's reply carries the server's time: it goes on after the reconnect
		waitFor("the server's answers", () -> WorldManager.syncTimestamp > dropped + 2);
		assertEquals(2, stage());
		GameServer.start();
		p.reach(113, "title-after-restart");
		assertEquals("\u4e0e\u670d\u52a1\u5668\u7684\u8fde\u63a5\u5df2\u65ad\u5f00\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55", GamePlayer.lastToast());
	}

	/**
	 * A new player steps off the tutorial maps without the game's resources: the world downloads them in the
	 * background and shows it. The dungeon keeper's update check then sends the player to the big download, which
	 * finds the file there, and the start goes on to the title screen with the resources in place.
	 */
	@Test
	public void offTheTutorialMapsTheResourcesDownloadInTheBackground() throws Exception {
		GamePlayer p = start("start-background-download");
		p.enterWorld("player6", "secret6", "\u52c7\u8005\u5c0f\u516d");
		// the phone is on Wi-Fi, which the background download waits for
		ConnectivityManager net = (ConnectivityManager) p.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// the player walks east through the portals of the start town and the outskirts
		WorldJobsTest.tapTile(19, 7);
		waitFor("the outskirts", () -> WorldManager.currentMapId == 6001);
		WorldJobsTest.waitAt(2, 7);
		WorldJobsTest.tapTile(19, 7);
		waitFor("the market town", () -> WorldManager.currentMapId == 6004);
		waitFor("the background download", () -> AsyncDownloader.getInstance().finished);
		waitFor("its notice", () -> "\u6e38\u620f\u8d44\u6e90\u5df2\u4e0b\u8f7d100%".equals(GamePlayer.lastToast()));
		p.save("downloaded");
		// the player taps the dungeon keeper
		WorldJobsTest.tapTile(11, 4);
		p.reach(112, "update-check");
		// the update's offer shows once the resource server has answered
		waitFor("the download offer", () -> p.find(null, "\u4e0b\u8f7d") != null);
		click(p.find(null, "\u4e0b\u8f7d"));
		p.reach(113, "title-downloaded");
		assertTrue(UpdateManager.getLocalVersion() > 0);
	}

	/** The login server knows a newer client: the version check shows its text, and the start stays there. */
	@Test
	public void aNewerClientIsOfferedAtTheVersionCheck() throws Exception {
		GamePlayer p = start("start-newer-client");
		GameServer.setNewestClient("5.1.0");
		p.activity = Robolectric.buildActivity(MainActivityDorrevik.class).setup().get();
		waitFor("its text", () -> "\u53d1\u73b0\u65b0\u7248\u672c5.1.0\uff0c\u8bf7\u4e0b\u8f7d\u65b0\u7684\u5ba2\u6237\u7aef".equals(GamePlayer.lastToast()));
		Thread.sleep(1000);
		GamePlayer.idle(1000);
		p.save("newer-client");
		assertEquals(111, stage());
	}

	/** The resource server requires a newer client build: the resource check's box sends the player to its page. */
	@Test
	public void aNewClientIsRequiredAtTheResourceCheck() throws Exception {
		GamePlayer p = start("start-client-required");
		GameServer.setNewestClient("5.1.0", 25);
		p.activity = Robolectric.buildActivity(MainActivityDorrevik.class).setup().get();
		waitFor("the new-client box", () -> p.find(null, "\u53d1\u73b0\u65b0\u7248\u672c5.1.0\uff0c\u8bf7\u4e0b\u8f7d\u65b0\u7684\u5ba2\u6237\u7aef\u540e\u518d\u8fdb\u5165\u6e38\u620f") != null);
		p.save("client-required");
		assertEquals(112, stage());
		clickId(0);
		assertEquals("https://res.example:9100/client/5.1.0", shadowOf(p.activity).getNextStartedActivity().getDataString());
		assertTrue(p.activity.isFinishing());
	}

	/**
	 * The game's own account dialog, from the title screen's account icon: the player registers (with a mail), which
	 * logs the new account in; the creation screen refuses a name too short; back at the title, the dialog's recovery
	 * button mails the password to the mail given.
	 */
	@Test
	public void theAccountDialogRegistersAndRecoversAPassword() throws Exception {
		GamePlayer p = start("start-account");
		p.toTitle();
		openAccountDialog(p);
		click(p.find(null, "\u6ce8\u518c"));
		waitFor("the register tab", () -> view(p.activity.getWindow().getDecorView(), RegisterPopup.class) != null);
		View register = view(p.activity.getWindow().getDecorView(), RegisterPopup.class);
		String[] input = { "player2", "secret2", "secret2", "p2@mail.example" };
		List<View> fields = views(register, EditText.class, new ArrayList<>());
		for (int i = 0; i < input.length; i++) {
			((EditText) fields.get(i)).setText(input[i]);
		}
		p.save("register");
		clickable(register, 0).performClick();
		p.reach(114, "create-character");
		((EditText) p.find(null, "\u89d2\u8272\u540d\u5b57\uff0c\u6700\u591a7\u4e2a\u6c49\u5b57")).setText("\u52c7");
		clickId(11);
		waitFor("the refusal", () -> p.find(null, "\u4f60\u7684\u540d\u5b57\u592a\u77ed\u4e86\uff01") != null);
		p.save("name-too-short");
		assertEquals(114, stage());
		// the creation screen's close button leads an account without characters back to the title
		closeScreen();
		p.reach(113, "title-again");
		View login = openAccountDialog(p);
		clickable(login, 1).performClick();
		waitFor("the recovery dialog", () -> view(p.activity.getWindow().getDecorView(), ForgotPasswordScreen.class) != null);
		View recovery = view(p.activity.getWindow().getDecorView(), ForgotPasswordScreen.class);
		((EditText) views(recovery, EditText.class, new ArrayList<>()).get(0)).setText("p2@mail.example");
		p.save("recovery");
		clickable(recovery, 1).performClick();
		waitFor("the mailed password", () -> ("\u5e10\u53f7player2\u7684\u5bc6\u7801\u5df2\u53d1\u9001\u5230p2@mail.example").equals(GamePlayer.lastToast()));
	}

	/**
	 * The quick-register tab shows the account the server made (a dialog closed before the answer is left closed);
	 * the login tab refuses it with a wrong password and signs it in with its own.
	 */
	@Test
	public void aQuickRegisteredAccountSignsInWithItsPasswordOnly() throws Exception {
		GamePlayer p = start("start-quick");
		p.toTitle();
		openAccountDialog(p);
		click(p.find(null, "\u5feb\u901f\u6ce8\u518c"));
		clickId(99);
		waitFor("the closed dialog's account", () -> SessionState.getInstance().account.startsWith("g"));
		String closed = SessionState.getInstance().account;
		openAccountDialog(p);
		click(p.find(null, "\u5feb\u901f\u6ce8\u518c"));
		waitFor("the account made", () -> !SessionState.getInstance().account.equals(closed));
		String account = SessionState.getInstance().account, password = SessionState.getInstance().password;
		waitFor("the account shown", () -> p.find(null, account) != null && p.find(null, password) != null);
		p.save("quick-register");
		click(p.find(null, "\u767b\u5f55"));
		signInWith(p, account, "wrong99");
		waitFor("the refusal", () -> p.find(null, "\u5bc6\u7801\u9519\u8bef") != null);
		p.save("wrong-password");
		assertEquals(113, stage());
		click(p.find(null, "\u786e\u5b9a"));
		openAccountDialog(p);
		signInWith(p, account, password);
		p.reach(114, "create-character");
	}

	/**
	 * The login server is away for a moment as the player signs in (it closes each connection unanswered): the game's
	 * request is tried again a retry interval later, by then it is back, and the player goes on to create a character.
	 */
	@Test
	public void aSignInGetsThroughALoginServerAwayForAMoment() throws Exception {
		GamePlayer p = start("start-away");
		p.sdk.addAccount("player8", "secret8");
		p.toTitle();
		GameServer.stop();
		ServerSocket away = new ServerSocket(GameServer.HTTP_PORT, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			try (ServerSocket s = away) {
				s.accept().close();
				// back a second after the first request
				long back = System.currentTimeMillis() + 1000;
				s.setSoTimeout(100);
				while (System.currentTimeMillis() < back) {
					try {
						s.accept().close();
					} catch (SocketTimeoutException e) {
						// no request in this while
					}
				}
				s.close();
				GameServer.start();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}).start();
		clickId(2);
		waitFor("the SDK's login dialog", () -> p.find(null, "\u8bf7\u8f93\u5165\u7528\u6237\u540d") != null);
		((EditText) p.find(null, "\u8bf7\u8f93\u5165\u7528\u6237\u540d")).setText("player8");
		((EditText) p.find(null, "\u8bf7\u8f93\u5165\u5bc6\u7801")).setText("secret8");
		p.signIn();
		p.reach(114, "create-character");
	}

	/** The title screen's account icon opens the account dialog on its login tab. */
	private static View openAccountDialog(GamePlayer p) throws Exception {
		clickId(4);
		return loginTab(p);
	}

	private static View loginTab(GamePlayer p) throws Exception {
		waitFor("the login tab", () -> view(p.activity.getWindow().getDecorView(), LoginDialog.class) != null);
		return view(p.activity.getWindow().getDecorView(), LoginDialog.class);
	}

	/** Types the account and the password into the account dialog's login tab and logs in. */
	private static void signInWith(GamePlayer p, String account, String password) throws Exception {
		View dialog = loginTab(p);
		List<View> fields = views(dialog, EditText.class, new ArrayList<>());
		((EditText) fields.get(0)).setText(account);
		((EditText) fields.get(1)).setText(password);
		clickable(dialog, 0).performClick();
	}

	/** Clicks the close button (id 1) that sits on the current screen itself. */
	private static void closeScreen() {
		ViewGroup screen = (ViewGroup) GameThread.getInstance().getCurrentView();
		for (int i = 0; i < screen.getChildCount(); i++) {
			if (screen.getChildAt(i).getId() == 1) {
				screen.getChildAt(i).performClick();
			}
		}
	}
}
