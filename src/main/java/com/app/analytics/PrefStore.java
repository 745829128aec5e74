/*
 * Wraps one SharedPreferences file that holds the account id, app list time, init time, mission id
 * and session bookkeeping. init must run before any other method, because every accessor
 * dereferences the static prefs set there. init also restores the active session id and the
 * current mission id into static fields.
 */
package com.app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.analytics2.Mission;
import com.app.analytics2.Tracker;

/**	SharedPreferences是一个轻量级的数据存储管理类型，用来存储一些应用程序的配置信息
 *  SharedPreferences类似于一个Map对象，同样是通过Key-Value的方式进行对数据的存取。 
 */
public final class PrefStore {
	private static SharedPreferences prefs;

	private static long getLongPref(SharedPreferences prefs, String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	/** 获取全球统一的账号id */
	public static String getAccountId() {
		return getStringPref(prefs, "pref.accountid.key", "");
	}

	private static String getStringPref(SharedPreferences prefs, String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	/** 返回某个游戏中的账号id */
	public static String getAccountGame(String accountName) {
		// The key is the account name followed by a fixed suffix, so each account name gets its
		// own entry.
		return getStringPref(prefs, accountName + "pref.accountgame.key", "");
	}

	/** 设置应用列表时间 */
	public static void setAppListTime(long appListTime) {
		putLongPref(prefs, "pref.applisttime.key", appListTime);
	}

	/** 初始化SharedPreferences */
	public static final void init(Context ctx) {
		prefs = ctx.getSharedPreferences("pref_file", Context.MODE_PRIVATE);
		SessionManager.sessionId = getActiveSessionId();
		Mission.currentMissionId = getStringPref(prefs, "TDGApref.missionid.key", "");
	}

	/** 获取应用列表时间 */
	public static long getAppListTime() {
		// Returns 868 when nothing is stored.
		return getLongPref(prefs, "pref.applisttime.key", 868L);
	}

	static void setSessionStart(long sessionStart) {
		putLongPref(prefs, "TDGApref.session.start.key", sessionStart);
	}
	
	private static void putLongPref(SharedPreferences prefs, String key, long value) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putLong(key, value);
		// commit writes synchronously and blocks until the value is saved.
		ed.commit();
	}

	private static void putStringPref(SharedPreferences prefs, String key, String value) {
		SharedPreferences.Editor ed = prefs.edit();
		ed.putString(key, value);
		ed.commit();
	}

	/** 设置全球统一的账号id */
	public static void setAccountId(String accountId) {
		putStringPref(prefs, "pref.accountid.key", accountId);
	}

	static long getSessionStart() {
		// Returns 868 when no start is stored, and SessionManager.checkSession treats that value
		// as meaning there was no earlier session.
		return getLongPref(prefs, "TDGApref.session.start.key", 868L);
	}

	static void setSessionEnd(long sessionEnd) {
		putLongPref(prefs, "TDGApref.session.end.key", sessionEnd);
	}

	/** 保存MissionId(关卡id) */
	public static void setMissionId(String missionId) {
		putStringPref(prefs, "TDGApref.missionid.key", missionId);
	}

	static long getSessionStartSystem() {
		// Holds wall-clock milliseconds from System.currentTimeMillis. Session start and end
		// instead hold SystemClock.elapsedRealtime values.
		return getLongPref(prefs, "TDGApref.session.startsystem.key", 868L);
	}

	/** 保存初始化时间 */
	public static void setInitTime(long initTime) {
		// The key includes Tracker.appId, so each app id keeps its own init time.
		putLongPref(prefs, "pref.init.key" + Tracker.appId, initTime);
	}

	static void setActiveSessionId(String sessionId) {
		putStringPref(prefs, "TDGApref.activesessionid.key", sessionId);
	}

	static void setSessionStartSystem() {
		putLongPref(prefs, "TDGApref.session.startsystem.key", System.currentTimeMillis());
	}

	static long getSessionEnd() {
		// A value of 0 means no end was recorded, and checkSession then closes the old session
		// with zero length.
		return getLongPref(prefs, "TDGApref.session.end.key", 0);
	}

	static String getActiveSessionId() {
		// Returns null when no session has been started.
		return getStringPref(prefs, "TDGApref.activesessionid.key", null);
	}

	/** 返回初始化时间 */
	public static long getInitTime() {
		return getLongPref(prefs, "pref.init.key" + Tracker.appId, 0L);
	}
}
