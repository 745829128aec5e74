/*
 * Reads one string value from the application's manifest meta-data through the PackageManager.
 */
package com.garladex.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Meta数据的辅助类
 */
public final class MetaDataHelper
{
	protected static ActivityManager activityManager = null;

	/**
	 * 获取指定的meta 字符串数据
	 * 
	 * @param sourceActivity
	 * @param key
	 * @return
	 */
	public static String getMetaDataString(Activity sourceActivity, String key)
	{
		// Gives "" when the package isn't found or the app has no meta-data bundle, which is the
		// caught NullPointerException case, and null when the bundle lacks the key.
		String retVal = "";
		try
		{
			ApplicationInfo ai = sourceActivity.getPackageManager()
					.getApplicationInfo(sourceActivity.getPackageName(), PackageManager.GET_META_DATA);
			retVal = ai.metaData.getString(key);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			;
		}
		catch (NullPointerException e)
		{

		}
		return retVal;
	}
}
