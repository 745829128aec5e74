package com.app.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

/** 权限工具类 */
public final class PermissionUtils {
	/** 本应用是否已获得权限 permission */
	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
