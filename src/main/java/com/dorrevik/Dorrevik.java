package com.dorrevik;

import android.content.Context;

import com.dorrevik.data.DorrevikData;
import com.dorrevik.data.UriHelper;
import com.dorrevik.util.Util;
import com.dorrevik.widget.base.SdkDialog;
import com.dorrevik.widget.layout.InfoLayout;
import com.dorrevik.widget.layout.LoginLayout;
import com.dorrevik.widget.layout.PayLayout;

/**
 * SDK入口: the game gets it with its merchant and app ids, then opens the login dialog, the
 * payment dialog or the member centre; results come back through the CallbackListener it passes.
 */
public class Dorrevik {

	/** The application context of the last getInstance call; the SDK's toasts use it. */
	public static Context context;

	private static Dorrevik mInstance;

	private Dorrevik() {
	}

	/**
	 * Every call takes the given ids for the requests that follow.
	 */
	public static synchronized Dorrevik getInstance(Context ctx, String merchantId, String appId,
			String serverId, String appKey) {
		context = ctx.getApplicationContext();
		UriHelper.init(ctx, merchantId, appId, serverId, appKey);
		if (mInstance == null) {
			mInstance = new Dorrevik();
		}
		return mInstance;
	}

	public static DorrevikData getDorrevikData() {
		return DorrevikData.getInstance(context);
	}

	/**
	 * 打开登录界面; onLoginSuccess gets dj_mid, dj_username, dj_nickname and dj_token.
	 */
	public void openLoginDialog(Context ctx, CallbackListener listener) {
		SdkDialog dialog = new SdkDialog(ctx, R.style.dialog_login);
		dialog.setContentView(new LoginLayout(ctx, dialog, listener));
		dialog.show();
	}

	/**
	 * 打开支付界面 for money yuan (0: the player types the amount). extInfo goes to the server
	 * with the order. Without a login, onPaymentError gets code 101.
	 */
	public void openPaymentDialog(Context ctx, float money, String productName, String extInfo,
			CallbackListener listener) {
		if (Util.getUserTO(ctx) == null) {
			if (listener != null) {
				listener.onPaymentError(new DorrevikError(101, "请先登录"), null);
			}
			return;
		}
		SdkDialog dialog = new SdkDialog(ctx, R.style.dialog_login);
		PayLayout layout = new PayLayout(ctx, dialog, listener, money, productName, extInfo);
		dialog.setContentView(layout);
		dialog.show();
		layout.onShow();
	}

	/**
	 * 打开用户中心: account info, phone, security question, login and pay passwords, charge and
	 * consumption history, messages, feedback and the game list. Back on its first page closes it
	 * and calls onMemberCenterBack. Without a login, onMemberCenterError gets code 101.
	 */
	public void openMemberCenter(Context ctx, final CallbackListener listener) {
		if (Util.getUserTO(ctx) == null) {
			if (listener != null) {
				listener.onMemberCenterError(new DorrevikError(101, "请先登录"));
			}
			return;
		}
		final SdkDialog dialog = new SdkDialog(ctx, R.style.dialog_login);
		final InfoLayout layout = new InfoLayout(ctx, listener);
		dialog.setContentView(layout);
		dialog.setBackListener(new SdkDialog.OnBackListener() {

			@Override
			public boolean onBack() {
				// InfoLayout goes back a page itself and answers true only on its first page.
				if (layout.onBack()) {
					dialog.dismiss();
					if (listener != null) {
						listener.onMemberCenterBack();
					}
				}
				return true;
			}
		});
		dialog.show();
	}
}
