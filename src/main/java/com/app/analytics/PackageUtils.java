/*
 * Static helpers for package details read through a Context. getVersionName caches PackageInfo and
 * PackageManager in static fields on its first call. The first-install time is read from that
 * cache, so it stays -1 until getVersionName has run.
 */
package com.app.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/** 包信息工具类, 提供关于包的信息, 比如版本, 安装时间等 */
public final class PackageUtils {
	static PackageInfo packageInfo;

	static PackageManager packageManager;

	/** 获取应用首次安装时间 */
	public static long getFirstInstallTime() {
		long installTime = -1;
		try {
			// Build.VERSION.SDK is the API level as a string. Below 9, or if parsing fails, -1 is
			// returned.
			if (Integer.valueOf(Build.VERSION.SDK) >= 9) {
				installTime = InstallTimeReader.getFirstInstallTime();
			}
		} catch (Exception e) {
		}
		return installTime;
	}

	/** 获取应用包名 */
	public static String getPackageName(Context ctx) {
		return ctx.getPackageName();
	}

	/** 获取应用版本名, 比如"1.1" */
	public static String getVersionName(Context ctx) {
		String version = "unknown";
		try {
			if (packageInfo == null) {
				packageManager = ctx.getPackageManager();
				try {
					packageInfo = packageManager.getPackageInfo(ctx.getPackageName(),
							PackageManager.GET_SIGNATURES);
				} catch (PackageManager.NameNotFoundException e) {
				}
			}
			// If the package lookup failed, packageInfo is still null here. The resulting
			// exception is caught and "unknown" is returned.
			version = packageInfo.versionName;
		} catch (Exception e) {
		}
		return version;
	}

	/** 获取应用显示名称 */
	public static String getAppLabel(Context ctx) {
		return ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()).toString();
	}
}
