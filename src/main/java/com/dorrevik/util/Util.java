package com.dorrevik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrevik.CallbackListener;
import com.dorrevik.R;
import com.dorrevik.data.DorrevikData;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.pay.ChargeDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SDK helpers: sizes scaled from the 480-unit design, toasts, the network check, digests and the
 * signed-in user kept in the SDK's preferences.
 */
public class Util {

	private static final String PREFS = "dorrevik_sdk";
	/** The design's shorter screen side, in the units the views pass to getInt. */
	private static final float DESIGN_SIZE = 480f;

	private static UserTO sUser;

	public static int getInt(Context context, int value) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int shorter = Math.min(dm.widthPixels, dm.heightPixels);
		return (int) (value * shorter / DESIGN_SIZE);
	}

	/** A text size in sp that scales like getInt. */
	public static int getTextSize(Context context, int value) {
		float scaled = context.getResources().getDisplayMetrics().scaledDensity;
		return Math.max(1, (int) (getInt(context, value) / scaled));
	}

	public static int getColor(Context context, int id) {
		return context.getResources().getColor(id);
	}

	public static boolean isProt(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	public static void alert(Context context, String msg) {
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}

	/**
	 * Without a connection a toast says so.
	 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		showToast(context, "网络连接失败，请检查网络...");
		return false;
	}

	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("^1\\d{10}$");
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The query parameters of url, values left encoded. */
	public static Bundle parseUrl(String url) {
		Bundle bundle = new Bundle();
		int start = url.indexOf('?');
		if (start < 0) {
			return bundle;
		}
		for (String pair : url.substring(start + 1).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				bundle.putString(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return bundle;
	}

	/** The channel named by the manifest meta-data CHANNEL_ID, else "dj". */
	public static String getPackageChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get("CHANNEL_ID") != null) {
				return String.valueOf(info.metaData.get("CHANNEL_ID"));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return "dj";
	}

	public static String getFromSharedPreferences(String key, Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
	}

	/**
	 * Opens the charge page; its order number is kept as "orderNo" for the cancel report.
	 */
	public static void showChargeDialog(Context context, String url, CallbackListener listener) {
		String orderNo = parseUrl(url).getString("order_no");
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("orderNo", orderNo).commit();
		new ChargeDialog(context, url, ChargeDialog.PAYMENT_MODULE_NAME, listener).show();
	}

	/** Keeps the signed-in user for the pay and info views. */
	public static void saveUser(Context context, UserTO user) {
		sUser = user;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putLong("mid", user.mid)
				.putString("token", user.token)
				.putString("userName", user.userName)
				.putString("nickName", user.nickName)
				.putString("memberNum", user.memberNum)
				.putString("question", user.question)
				.putBoolean("isBindMobile", user.isBindMobile)
				.commit();
	}

	/** @return the signed-in user, or null before a login */
	public static UserTO getUserTO(Context context) {
		if (sUser != null) {
			return sUser;
		}
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!sp.contains("mid")) {
			return null;
		}
		UserTO user = new UserTO();
		user.mid = sp.getLong("mid", 0);
		user.token = sp.getString("token", null);
		user.userName = sp.getString("userName", null);
		user.nickName = sp.getString("nickName", null);
		user.memberNum = sp.getString("memberNum", null);
		user.question = sp.getString("question", null);
		user.isBindMobile = sp.getBoolean("isBindMobile", false);
		sUser = user;
		return user;
	}

	/** Forgets the signed-in user. */
	public static void clearUser(Context context, UserTO user) {
		sUser = null;
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
	}

	/** Drops what the SDK keeps in memory for the process. */
	public static void clearGlobal() {
		sUser = null;
		DorrevikData.destroy();
	}

	public static boolean isBindPhone(Context context, UserTO user) {
		return user.isBindMobile;
	}

	public static Bitmap getUserDefaultIcon(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.user);
	}

	public static Bitmap getGameDefaultIcon(Context context) {
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_bg);
	}

	/**
	 * Shows defaultIcon now and the image at url once it has arrived.
	 */
	public static void loadBitmap(Context context, ImageView view, String url, Bitmap defaultIcon) {
		if (defaultIcon != null) {
			view.setImageBitmap(defaultIcon);
		}
		DorrevikData.getInstance(context).getBitmapLoader().load(url, view);
	}
}
