package com.app.analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

import org.apache.http.HttpHost;

/** 网络状态工具类 */
public final class NetworkUtils {
	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/** 网络类型名, 如 WIFI, MOBILE; 没有网络时为空串 */
	public static String getNetworkType(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info == null ? "" : info.getTypeName();
	}

	/** 移动网络的接入点 (如 cmwap), 其它情况为空串 */
	public static String getWap(Context context) {
		NetworkInfo info = activeNetwork(context);
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE || info.getExtraInfo() == null) {
			return "";
		}
		return info.getExtraInfo();
	}

	/** 系统设置的代理, 没有时为 null */
	public static HttpHost getProxy() {
		String host = Proxy.getDefaultHost();
		return TextUtils.isEmpty(host) ? null : new HttpHost(host, Proxy.getDefaultPort());
	}

	public static boolean isProxy() {
		return getProxy() != null;
	}
}
