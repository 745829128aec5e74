/*
 * On the first run, asks the launcher to add a home-screen shortcut to the given activity. A flag
 * in the private preferences file records that the first run has happened.
 */
package com.garladex.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;

/**
 * 快捷方式辅助类
 */
public final class ShortcutHelper
{
	/**
	 * 第一次运行时创建快捷方式到屏幕。
	 */
	public static void createShortcutOnFirstRun(Activity activity)
	{
		final SharedPreferences sf = activity.getSharedPreferences("gameConfig.ini", Context.MODE_PRIVATE);
		// Defaults to true when the key is absent, which is the case on first launch.
		final boolean isFirstRun = sf.getBoolean("500"+"FIRST", true);
		//如果这是第一次运行，则将它设为false
		if (isFirstRun)
			sf.edit().putBoolean("500"+"FIRST", false).commit();

		if (isFirstRun)
		{
			Intent shortcutIntent = new Intent();
			shortcutIntent.setAction(Intent.ACTION_MAIN);
			shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// The shortcut launches the calling activity's own class as a new task.
			shortcutIntent.setComponent(new ComponentName(activity.getApplicationContext(), activity.getClass()));
			shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);  

			// A launcher that doesn't handle this broadcast action simply ignores it.
			Intent addShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			// 不允许重复创建
			addShortcutIntent.putExtra("duplicate", false);
			// 快捷方式的标题  
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(2131099648));
			// 快捷方式的图标  
			Parcelable icon = Intent.ShortcutIconResource.fromContext(activity.getApplicationContext(), 2130838259);
			// The icon is a drawable given by this numeric resource ID in the app's own package.
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon); 
			// 快捷打开的消息
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);  
			// 发送广播
			activity.sendBroadcast(addShortcutIntent);  
		}
	}
	
}
