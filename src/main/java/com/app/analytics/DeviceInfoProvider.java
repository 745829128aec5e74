package com.app.analytics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/** 设备, 地区和运营商信息, 用于 deviceProfile */
public final class DeviceInfoProvider {
	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getMobileModel() {
		return Build.MODEL;
	}

	public static int getOsSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** 屏幕像素, 宽*高 */
	public static String getPixel(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	/** 时区, 与 UTC 相差的小时数 */
	public static int getTimezone() {
		return TimeZone.getDefault().getRawOffset() / 3600000;
	}

	public static String getNetworkOperator(Context context) {
		return telephony(context).getNetworkOperator();
	}

	public static String getSimOperator(Context context) {
		return telephony(context).getSimOperator();
	}

	/** 运营商名称 */
	public static String getCarrier(Context context) {
		return telephony(context).getNetworkOperatorName();
	}

	/** GSM 基站 id, 读不到时为 0 */
	public static int getCid(Context context) {
		try {
			Object location = telephony(context).getCellLocation();
			if (location instanceof GsmCellLocation) {
				return ((GsmCellLocation) location).getCid();
			}
		} catch (Exception e) {
		}
		return 0;
	}
}
