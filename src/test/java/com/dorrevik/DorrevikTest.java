package com.dorrevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevik.widget.pay.ChargeDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.sdk.SdkServer;

/** The SDK's jobs as the game opens them: login2/StartClickListener and app/payment/PaymentLauncher. */
@RunWith(RobolectricTestRunner.class)
public class DorrevikTest {

	private SdkServer server;
	private Activity activity;
	private final Result result = new Result();

	static final class Result extends CallbackListener {
		Bundle login;
		Error error;
		DorrevikError loginError, paymentError, memberCenterError;
		String paymentOrder, paidOrder;
		boolean memberCenterBack;

		@Override
		public void onLoginSuccess(Bundle data) {
			login = data;
		}

		@Override
		public void onError(Error e) {
			error = e;
		}

		@Override
		public void onLoginError(DorrevikError e) {
			loginError = e;
		}

		@Override
		public void onPaymentError(DorrevikError e, String orderNo) {
			paymentError = e;
			paymentOrder = orderNo;
		}

		@Override
		public void onPaymentSuccess(String orderNo) {
			paidOrder = orderNo;
		}

		@Override
		public void onMemberCenterBack() {
			memberCenterBack = true;
		}

		@Override
		public void onMemberCenterError(DorrevikError e) {
			memberCenterError = e;
		}
	}

	@Before
	public void setUp() throws Exception {
		// each test is a fresh process: the user the last test signed in is not this one's
		com.dorrevik.util.Util.clearGlobal();
		server = SdkServer.start(443);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private Dorrevik sdk() {
		return Dorrevik.getInstance(activity, "YOUR_MERCHANT_ID", "YOUR_APP_ID", "1", "YOUR_APP_KEY");
	}

	private void login(String user, String password) throws Exception {
		sdk().openLoginDialog(activity, result);
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		edit(root, "请输入用户名").setText(user);
		edit(root, "请输入密码").setText(password);
		click(root, "登录");
	}

	@Test
	public void loginHandsTheAccountToTheCallback() throws Exception {
		SdkServer.Account account = server.addAccount("player1", "secret1");
		login("player1", "secret1");
		waitFor(() -> result.login != null);
		assertEquals(Long.toString(account.mid), result.login.getString("dj_mid"));
		assertEquals("player1", result.login.getString("dj_username"));
		assertEquals("player1", result.login.getString("dj_nickname"));
		assertNotNull(result.login.getString("dj_token"));
	}

	@Test
	public void registerCreatesTheAccountAndLogsIn() throws Exception {
		sdk().openLoginDialog(activity, result);
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// the title's click area under "注册账号" is the wider of its two
		ViewGroup title = (ViewGroup) find(root, "注册账号").getParent();
		View right = null;
		for (int i = 0; i < title.getChildCount(); i++) {
			View v = title.getChildAt(i);
			if (v.hasOnClickListeners() && (right == null || v.getLayoutParams().width > right.getLayoutParams().width)) {
				right = v;
			}
		}
		right.performClick();
		idle(Duration.ofSeconds(1));
		edit(root, "用户名（字母开头，2-10位）").setText("newbie");
		edit(root, "密码（6-16位）").setText("secret2");
		click(root, "注册");
		waitFor(() -> result.login != null);
		assertNotNull(server.account("newbie"));
		assertEquals("newbie", result.login.getString("dj_username"));
	}

	@Test
	public void wrongPasswordShowsTheServersError() throws Exception {
		server.addAccount("player2", "secret1");
		login("player2", "wrong99");
		waitFor(() -> result.loginError != null);
		assertEquals(103, result.loginError.getMErrorCode());
		assertEquals("密码错误", result.loginError.getMErrorMessage());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("密码错误"));
		assertEquals(null, result.login);
	}

	@Test
	public void purchaseEndsUnpaid() throws Exception {
		server.addAccount("buyer", "secret1");
		login("buyer", "secret1");
		waitFor(() -> result.login != null);
		sdk().openPaymentDialog(activity, 1.5f, "宝石", "order-7", result);
		waitFor(() -> find(null, "立即充值&支付") != null);
		find(null, "立即充值&支付").performClick();
		ChargeDialog charge = (ChargeDialog) ShadowDialog.getLatestDialog();
		WebView web = charge.getWebView();
		// the charge page's form, sent as the WebView would (Robolectric's loads nothing), redirects to the finish URI
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("<form"));
		HttpURLConnection page = (HttpURLConnection) new URL(url + "&act=pay").openConnection();
		page.setInstanceFollowRedirects(false);
		String location = page.getHeaderField("Location");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
		idle(Duration.ZERO);
		assertEquals(201, result.paymentError.getMErrorCode());
		assertEquals(null, result.paidOrder);
		SdkServer.Order order = server.orders().get(0);
		assertEquals(order.orderNo, result.paymentOrder);
		assertEquals("1.5", order.money);
		assertFalse(order.paid);
	}

	@Test
	public void fastLoginRegistersAnAccountAndLogsIn() throws Exception {
		sdk().openLoginDialog(activity, result);
		click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "快速游戏");
		waitFor(() -> result.login != null);
		String name = result.login.getString("dj_username");
		assertTrue(name.startsWith("dcn"));
		assertNotNull(server.account(name));
	}

	@Test
	public void aSavedLoginFillsTheFormNextTime() throws Exception {
		server.addAccount("player3", "secret3");
		login("player3", "secret3");
		waitFor(() -> result.login != null);
		sdk().openLoginDialog(activity, result);
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertEquals("player3", edit(root, "请输入用户名").getText().toString());
		assertEquals("secret3", edit(root, "请输入密码").getText().toString());
	}

	@Test
	public void anUnreachableServerFailsTheLogin() throws Exception {
		server.stop();
		server = null;
		login("player4", "secret4");
		waitFor(() -> result.error != null);
		assertEquals("很抱歉，登录失败...", ShadowToast.getTextOfLatestToast());
		assertEquals(null, result.login);
	}

	@Test
	public void paymentNeedsALogin() {
		sdk().openPaymentDialog(activity, 1f, "宝石", "order-8", result);
		assertEquals(101, result.paymentError.getMErrorCode());
		assertTrue(server.orders().isEmpty());
	}

	/** The member centre, as a game opens it once signed in: its info page with the last login, the password change, and back out. */
	@Test
	public void theMemberCentreChangesThePassword() throws Exception {
		server.addAccount("member1", "secret1");
		sdk().openMemberCenter(activity, result);
		assertEquals(101, result.memberCenterError.getMErrorCode());
		login("member1", "secret1");
		waitFor(() -> result.login != null);
		sdk().openMemberCenter(activity, result);
		Dialog centre = ShadowDialog.getLatestDialog();
		waitFor(() -> find(null, "> 修改密码") != null);
		assertNotNull(find(null, "(" + result.login.getString("dj_mid") + ")"));
		// the account page names when the member signed in
		assertNotNull(server.account("member1").lastLogin);
		assertNotNull(find(null, "最近登录:" + server.account("member1").lastLogin));
		click(null, "> 修改密码");
		List<EditText> fields = collect(centre.getWindow().getDecorView(), "密码（6-16位）", new ArrayList<>());
		fields.get(0).setText("wrong99");
		fields.get(1).setText("secret9");
		click(null, "确认修改");
		waitFor(() -> result.memberCenterError != null && result.memberCenterError.getMErrorCode() == 103);
		fields.get(0).setText("secret1");
		click(null, "确认修改");
		waitFor(() -> "密码已修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		// the new password signs in
		result.login = null;
		login("member1", "secret9");
		waitFor(() -> result.login != null);
		// back on the first page closes the centre
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(result.memberCenterBack);
		assertFalse(centre.isShowing());
	}

	/**
	 * The member centre binds a security question; the login dialog's "forgot password" then asks it and sets a new
	 * password, submitted by the keyboard's Done on the repeat field, which signs in.
	 */
	@Test
	public void aSecurityQuestionRecoversThePassword() throws Exception {
		server.addAccount("member2", "secret1");
		login("member2", "secret1");
		waitFor(() -> result.login != null);
		sdk().openMemberCenter(activity, result);
		Dialog centre = ShadowDialog.getLatestDialog();
		waitFor(() -> find(null, "绑定密保问题：未绑定") != null);
		click(null, "绑定密保问题：未绑定");
		edit(null, "输入密保答案（3-16位）").setText("860512");
		click(null, "确认绑定");
		waitFor(() -> find(null, "绑定密保问题：已绑定") != null);
		assertEquals("您的身份证最后六位数字?", server.account("member2").question);
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// the player forgot the password
		result.login = null;
		sdk().openLoginDialog(activity, result);
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		click(root, "忘记密码？");
		idle(Duration.ofSeconds(1));
		edit(root, "请输入用户名").setText("member2");
		click(root, "下一步");
		waitFor(() -> find(root, "密保问题：您的身份证最后六位数字?") != null);
		idle(Duration.ofSeconds(1));
		edit(root, "请输入您的密保答案").setText("860512");
		click(root, "下一步");
		waitFor(() -> find(root, "请输入您的新密码") != null);
		idle(Duration.ofSeconds(1));
		edit(root, "请输入您的新密码").setText("secret7");
		edit(root, "再次输入").setText("secret7");
		// Done on the repeat field submits as 完成重置 does
		edit(root, "再次输入").onEditorAction(EditorInfo.IME_ACTION_DONE);
		waitFor(() -> "重置成功！".equals(ShadowToast.getTextOfLatestToast()));
		idle(Duration.ofSeconds(1));
		// the login form holds the new password
		click(root, "登录");
		waitFor(() -> result.login != null);
		assertEquals("member2", result.login.getString("dj_username"));
	}

	/** The member centre's messages tab lists what was sent to the account, its games tab the games offered. */
	@Test
	public void theMemberCentreListsMessagesAndGames() throws Exception {
		server.addAccount("member3", "secret1");
		server.addMessage("member3", "客服", "欢迎来到加拉德克斯");
		server.addGame("加拉德克斯", "回合制网络游戏", "5.0.0", "https://res.example:9100/client/5.0.0");
		login("member3", "secret1");
		waitFor(() -> result.login != null);
		sdk().openMemberCenter(activity, result);
		click(null, "  消息  ");
		waitFor(() -> find(null, "欢迎来到加拉德克斯") != null);
		assertNotNull(find(null, "客服"));
		click(null, "  精品  ");
		waitFor(() -> find(null, "回合制网络游戏") != null);
		assertNotNull(find(null, "版本：5.0.0"));
	}

	/** The shown EditTexts with that hint under root, in drawing order. */
	private static List<EditText> collect(View root, String hint, List<EditText> found) {
		if (root instanceof EditText && root.isShown() && hint.equals(String.valueOf(((EditText) root).getHint()))) {
			found.add((EditText) root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			collect(((ViewGroup) root).getChildAt(i), hint, found);
		}
		return found;
	}

	private static void idle(Duration d) {
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			idle(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/** The view showing text (or the EditText with that hint), in root or in any shown dialog. */
	private static TextView find(View root, String text) {
		if (root == null) {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				TextView v = d.isShowing() ? find(d.getWindow().getDecorView(), text) : null;
				if (v != null) {
					return v;
				}
			}
			return null;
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

	private static EditText edit(View root, String hint) {
		return (EditText) find(root, hint);
	}

	/** Clicks the view showing text, or the nearest parent that listens for clicks. */
	private static void click(View root, String text) {
		View v = find(root, text);
		assertNotNull(text, v);
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
	}
}
