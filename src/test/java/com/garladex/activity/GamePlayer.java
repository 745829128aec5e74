package com.garladex.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Stage;
import app.util.FileUtils;

import com.garladex.activity.Dorrevik.MainActivityDorrevik;
import com.garladex.actor.ChatManager;
import com.garladex.actor.GameSettings;
import com.garladex.actor.Inventory;
import com.garladex.actor.PackedColor;
import com.garladex.actor.RelationList;
import com.garladex.actor.RequestList;
import com.garladex.actor.SessionState;
import com.garladex.download.AsyncDownloader;
import com.garladex.event.GameEventManager;
import com.garladex.gesture.NpcDialogManager;
import com.garladex.gesture.WorldManager;
import com.garladex.guide.GuideManager;
import com.garladex.launch.UpdateGate;
import com.garladex.login.NetworkConnection;
import com.garladex.r.ad.hud.ExpandablePanel;
import com.garladex.r.guide.GuideView;
import com.garladex.reward.signin.CheckInDialog;
import com.garladex.update.UpdateManager;
import com.garladex.update.UpdateMode;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import stubs.collector.Collector;
import stubs.game.GameServer;
import stubs.game.PlayedOn;
import stubs.sdk.SdkServer;

/**
 * A player at the device, for the jobs' tests: starts the stand-ins and MainActivityDorrevik as a fresh
 * install, takes the program's own start to the world, and finds, clicks and draws what the window
 * shows (to target/&lt;shots&gt;/NN-name.png). Tests run it under Robolectric with
 * {@code @GraphicsMode(NATIVE)} and {@code @Config(qualifiers = "w480dp-h800dp-mdpi")}.
 */
public class GamePlayer {
	public final File shots;
	public HttpServer port80;
	public SdkServer sdk;
	public MainActivityDorrevik activity;
	private int shot = 0;

	public GamePlayer(String shotsFolder) {
		shots = new File("target", shotsFolder);
	}

	/** Starts the stand-ins and gives the game an empty SD card. */
	public void start() throws Exception {
		// the game's packet queue is static: what the last test's closed connection left in it is not this test's
		while (ActionPool.acquire() != null) {
		}
		// each test is a fresh start of the program: an NPC's event that the last one left running is not this
		// one's, nor the map it was on (a first map loads in full)
		GameEventManager.getInstance().reset();
		WorldManager.currentMapId = 0;
		GameServer.start();
		// the SDK server is reached over https on port 443, the collector on port 80
		sdk = SdkServer.start(443);
		// the payment service tells the game's server of each order paid
		sdk.onPaid = o -> GameServer.paid(o.extInfo);
		port80 = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		Collector.mount(port80);
		port80.start();
		// one card for all tests: FileUtils keeps the first card it sees for the rest of the run
		File card = new File("target", "sdcard");
		if (card.exists()) {
			try (Stream<Path> files = Files.walk(card.toPath())) {
				files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		card.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(card.getAbsoluteFile().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the card has room for the game's resources
		ShadowStatFs.registerStats(new File(card, MainActivity.SD_ROOT_PATH).getAbsoluteFile(), 100000, 50000, 50000);
		// the update mode that UpdateGate picks once a process for an empty card (a big download changes it)
		if (FileUtils.workDir != null) {
			UpdateManager.getInstance().setMode(UpdateMode.NEWBIE_SKIP_DOWNLOAD);
		}
	}

	/** Stops the game loop, the connection and the stand-ins. */
	public void stop() throws Exception {
		GameThread.getInstance().pause();
		NetworkConnection.disconnect();
		if (port80 != null) {
			port80.stop(0);
		}
		if (sdk != null) {
			sdk.stop();
		}
		GameServer.stop();
		end();
	}

	/**
	 * The program ends, and the next start ({@link #toTitle}) is a new process on the same card (what it saved stays).
	 * One start only: a second activity would run a second frame loop over the same textures.
	 */
	public void restart() throws Exception {
		GameThread.getInstance().pause();
		NetworkConnection.disconnect();
		end();
		GameEventManager.getInstance().reset();
		WorldManager.currentMapId = 0;
	}

	private void end() throws Exception {
		// the frame loop ends at its next frame; the next start's loop must not run beside it
		waitFor("the frame loop to end", () -> !gameLoopRunning());
		// the closed socket's reader may still report the disconnect: that notice is this test's, not the next one's
		Thread.sleep(300);
		while (ActionPool.acquire() != null) {
		}
		// the next test's is a new process: the update (and a background download it began) judges the empty card anew,
		// and the session, mail, requests, friends, chat, guild, settings and guides the client holds start empty or as saved;
		// so does the NPC menus' panel, which a test that failed with a menu up leaves on the ended program's screen
		for (Class<?> k : new Class<?>[] { UpdateGate.class, UpdateManager.class, AsyncDownloader.class, Inventory.class,
				RequestList.class, RelationList.class, ChatManager.class, PackedColor.class, SessionState.class,
				GameSettings.class, GuideManager.class, NpcDialogManager.class }) {
			Field instance = k.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
	}

	/** Starts the program, signs a new account in through the SDK and creates a character: the player is in the world. */
	public void enterWorld(String account, String password, String characterName) throws Exception {
		toCharacterCreation(account, password);
		((EditText) find(null, "\u89d2\u8272\u540d\u5b57\uff0c\u6700\u591a7\u4e2a\u6c49\u5b57")).setText(characterName);
		clickId(11);
		// the intro (stage 19) may end before a frame of it is seen
		waitFor("the intro", () -> stage() == 19 || stage() == 2);
		reach(2, "world");
		closeLoginReward();
	}

	/**
	 * Sets up an SDK account whose game character has played on (GameServer.addPlayedOn, keyed by the SDK's member
	 * id, which the game logs in with); the handle gives it more before {@link #enterPlayedOn}.
	 */
	public PlayedOn playedOn(String account, String password, String characterName, int level) {
		return GameServer.addPlayedOn(String.valueOf(sdk.addAccount(account, password).mid), characterName, level);
	}

	/** Starts the program, signs the account in and starts its character from the character list: the player is in the world. */
	public void enterPlayedOn(String account, String password) throws Exception {
		signInFromTitle(account, password);
		reach(115, "characters");
		clickId(21);
		// off the tutorial maps the game needs its resources: a fresh install is offered them, and the player agrees
		waitFor("the resource offer or the world", () -> find(null, "\u4e0b\u8f7d") != null || stage() == 2);
		if (stage() != 2) {
			save("resource-offer");
			click(find(null, "\u4e0b\u8f7d"));
			// with the resources in place the start begins again at the title screen: the player signs in once more
			reach(113, "title-downloaded");
			clickId(2);
			waitFor("the SDK's login dialog", () -> find(null, "\u767b\u5f55") != null);
			signIn();
			waitFor("the character list or the world", () -> stage() == 115 || stage() == 2);
			if (stage() == 115) {
				reach(115, "characters-again");
				clickId(21);
			}
		}
		reach(2, "world");
		closeLoginReward();
	}

	/** A guide's step shows that text: the player taps it, and its overlay hands the tap on to what it points at. */
	public void followGuide(String text) throws Exception {
		waitFor("the guide " + text, () -> view(activity.getWindow().getDecorView(), GuideView.class) != null && find(null, text) != null);
		save("guide");
		tap(view(activity.getWindow().getDecorView(), GuideView.class), 240, 400);
		// the guide goes on to its next step, or goes
		waitFor("the step done", () -> find(null, text) == null);
	}

	/** Logs out by the HUD's entry (the menu toggle opens the strip with the logout icon) and confirms: the title screen shows. */
	public void logOut() throws Exception {
		strip(21);
		waitFor("the logout question", () -> find(null, "\u786e\u5b9a") != null);
		save("logout");
		click(find(null, "\u786e\u5b9a"));
		reach(113, "title-again");
	}

	/** The day's login reward is offered once the world is loaded: the player closes it for now. */
	public void closeLoginReward() throws Exception {
		waitFor("the login reward", () -> view(GameThread.getInstance().getCurrentView(), CheckInDialog.class) != null);
		clickable(view(GameThread.getInstance().getCurrentView(), CheckInDialog.class), 99).performClick();
		waitFor("the login reward closed", () -> view(GameThread.getInstance().getCurrentView(), CheckInDialog.class) == null);
	}

	/** Starts the program and lets it run to the title screen. */
	public void toTitle() throws Exception {
		activity = Robolectric.buildActivity(MainActivityDorrevik.class).setup().get();
		// the logo (stage 103) shows for two seconds, which a busy machine may spend starting the activity
		if (stage() == 103) {
			reach(103, "loading");
		}
		// then the resource check (a new player downloads nothing yet) and the version check
		reach(113, "title");
	}

	/** Starts the program, waits for the title screen and signs a new account in through the SDK. */
	public void toCharacterCreation(String account, String password) throws Exception {
		sdk.addAccount(account, password);
		signInFromTitle(account, password);
		reach(114, "create-character");
	}

	/** Starts the program and signs the account in through the SDK's dialog on the title screen. */
	public void signInFromTitle(String account, String password) throws Exception {
		toTitle();
		clickId(2);
		waitFor("the SDK's login dialog", () -> find(null, "\u8bf7\u8f93\u5165\u7528\u6237\u540d") != null);
		((EditText) find(null, "\u8bf7\u8f93\u5165\u7528\u6237\u540d")).setText(account);
		((EditText) find(null, "\u8bf7\u8f93\u5165\u5bc6\u7801")).setText(password);
		signIn();
	}

	/** Sends the SDK's login form; an account with no phone bound is offered to bind one, and the player goes on without. */
	public void signIn() throws Exception {
		save("sdk-login");
		click(find(null, "\u767b\u5f55"));
		waitFor("the SDK's phone binding", () -> find(null, "\u4e0a\u4e00\u6b65") != null);
		idle(1000);
		click(find(null, "\u4e0a\u4e00\u6b65"));
		waitFor("the SDK's dialog to close", () -> find(null, "\u4e0a\u4e00\u6b65") == null);
	}

	public static int stage() {
		Stage s = GameThread.getInstance().getCurrentStage();
		return s == null ? 0 : s.id;
	}

	/** Lets the game run until the stage is current and its view is shown, then draws the window. */
	public void reach(int id, String name) throws Exception {
		waitFor("stage " + id, () -> {
			View v = GameThread.getInstance().getCurrentView();
			return stage() == id && v != null && v.getParent() != null;
		});
		idle(300);
		save(name);
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("no " + what + "; at stage " + stage() + ", last toast: " + ShadowToast.getTextOfLatestToast());
			}
			idle(50);
			Thread.sleep(20);
		}
	}

	public static boolean gameLoopRunning() {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			String trace = java.util.Arrays.toString(stack);
			if (trace.contains("app.core.GameThread.run") && !trace.contains("android.os.Looper.loop")) {
				return true;
			}
		}
		return false;
	}

	/** Draws the window and the dialogs shown on it to target/start/NN-name.png. */
	public void save(String name) throws Exception {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// views animate by the window's drawing time, which only a screen advances: a first drawing
		// starts the animations that are due, a second ends them, and the last shows where they end
		drawingTime(decor);
		decor.draw(canvas);
		idle(1000);
		drawingTime(decor);
		decor.draw(canvas);
		decor.draw(canvas);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing()) {
				View v = d.getWindow().getDecorView();
				if (v.getWidth() == 0) {
					v.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.AT_MOST),
							View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.AT_MOST));
					v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
				}
				drawingTime(v);
				canvas.save();
				canvas.translate((decor.getWidth() - v.getWidth()) / 2f, (decor.getHeight() - v.getHeight()) / 2f);
				v.draw(canvas);
				canvas.restore();
			}
		}
		shots.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(shots, String.format("%02d-%s.png", ++shot, name)))) {
			assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
		}
	}

	private static void drawingTime(View v) throws Exception {
		Field attachInfo = View.class.getDeclaredField("mAttachInfo");
		attachInfo.setAccessible(true);
		Object info = attachInfo.get(v);
		if (info == null) {
			return; // a dialog's window not attached yet
		}
		Field time = info.getClass().getDeclaredField("mDrawingTime");
		time.setAccessible(true);
		time.setLong(info, SystemClock.uptimeMillis());
	}

	/** The shown view with that text (or the EditText with that hint), in the window or a shown dialog. */
	public TextView find(View root, String text) {
		if (root == null) {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
				if (v != null) {
					return v;
				}
			}
			return find(activity.getWindow().getDecorView(), text);
		}
		if (root instanceof TextView && root.isShown()) {
			TextView t = (TextView) root;
			CharSequence shown = t instanceof EditText ? t.getHint() : t.getText();
			if (shown != null && text.equals(shown.toString())) {
				return t;
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Opens the nearby list (HUD 17) on its players and picks that entry of Cai's menu. */
	public void caiMenu(String entry) throws Exception {
		clickId(17);
		waitFor("the nearby list", () -> find(null, "\u6700\u8fd1\u76ee\u6807") != null);
		click(find(null, "\u6700\u8fd1\u76ee\u6807"));
		waitFor("Cai in the list", () -> find(null, "Cai") != null);
		clickRow(find(null, "Cai"));
		waitFor("Cai's menu", () -> find(null, entry) != null);
		save("cai-menu");
		clickRow(find(null, entry));
	}

	/** The text shown in a list's row (the same text may head the list too). */
	public TextView row(String text) {
		for (View list : views(activity.getWindow().getDecorView(), android.widget.AdapterView.class, new ArrayList<>())) {
			TextView t = find(list, text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** Clicks the view, or the nearest parent that listens for clicks. */
	public static void click(View v) {
		assertNotNull(v);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}

	/** The text of the latest toast, a plain one or the game's FadeToast (a toast with its own view). */
	public static String lastToast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t == null || t.getView() == null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return firstText(t.getView());
	}

	private static String firstText(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String text = firstText(((ViewGroup) v).getChildAt(i));
			if (text != null) {
				return text;
			}
		}
		return null;
	}

	/** Taps the list or grid row that holds the view (a row has no click listener of its own). */
	public static void clickRow(View v) {
		assertNotNull(v);
		while (!(v.getParent() instanceof android.widget.AdapterView)) {
			v = (View) v.getParent();
		}
		android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
		int row = list.getPositionForView(v);
		list.performItemClick(v, row, list.getItemIdAtPosition(row));
	}

	/** A finger's tap on the view at (x, y): whether the view took its touch. */
	public static boolean tap(View v, float x, float y) {
		long now = SystemClock.uptimeMillis();
		boolean taken = v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		return taken;
	}

	/** A HUD button of the strips the menu toggle opens: the toggle opens them unless the button shows, and the player taps it. */
	public static void strip(int id) {
		if (clickable(GameThread.getInstance().getCurrentView(), id) == null) {
			clickable(view(GameThread.getInstance().getCurrentView(), ExpandablePanel.class), 0).performClick();
			idle(500);
		}
		clickId(id);
	}

	/** Clicks the shown button with that id on the current stage's screen. */
	public static void clickId(int id) {
		View v = clickable(GameThread.getInstance().getCurrentView(), id);
		assertNotNull("no button " + id + " at stage " + stage(), v);
		v.performClick();
	}

	public static View view(View root, Class<?> type) {
		if (type.isInstance(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = view(((ViewGroup) root).getChildAt(i), type);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** The views of that type under root, in drawing order. */
	public static List<View> views(View root, Class<?> type, List<View> found) {
		if (type.isInstance(root)) {
			found.add(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			views(((ViewGroup) root).getChildAt(i), type, found);
		}
		return found;
	}

	/** The shown button with that id under root; none while a stage's view is being swapped in (root null). */
	public static View clickable(View root, int id) {
		if (root == null) {
			return null;
		}
		if (root.getId() == id && root.hasOnClickListeners() && root.isShown()) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = clickable(((ViewGroup) root).getChildAt(i), id);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
