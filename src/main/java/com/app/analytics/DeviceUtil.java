package com.app.analytics;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备标识工具类. 读不到 (没有权限或系统不再提供) 时返回空串.
 */
public final class DeviceUtil {
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/** IMEI, 读不到时为 Android ID */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			deviceId = telephony(context).getDeviceId();
		} catch (Exception e) {
		}
		return deviceId == null || deviceId.length() == 0 ? getAndroidId(context) : deviceId;
	}

	public static String getAndroidId(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return androidId == null ? "" : androidId;
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSerialNumber() {
		return Build.SERIAL;
	}

	public static String getSimSerialNumber(Context context) {
		try {
			return telephony(context).getSimSerialNumber();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSubscriberId(Context context) {
		try {
			return telephony(context).getSubscriberId();
		} catch (Exception e) {
			return "";
		}
	}
}
