package com.app.analytics2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.HashMap;

import com.app.analytics.ActionEvent;
import com.app.analytics.DeviceUtil;
import com.app.analytics.EventHandler;
import com.app.analytics.HttpUploader;
import com.app.analytics.Logger;
import com.app.analytics.PrefStore;
import com.app.analytics.SendScheduler;
import com.app.analytics.SessionManager;

/**
 * 统计入口. init 之后每个调用都作为消息交给消息线程: EventHandler 保存事件, SendScheduler 分批上传.
 * 消息号与事件号相同 (G5 等级 5, G6 关卡 6, G8 行为 8, G9 支付请求 9), 另有 1 恢复, 2 暂停, 7 支付成功, 12 切换账号.
 */
public final class Tracker {
	public static Context appContext = null;
	public static String appId = "";
	private static String channelId = "";
	/** 为 true 时日志也写入文件 */
	public static boolean enabled = false;
	/** 上报的引擎类型: 1 cocos2d-x, 2 Unity, 3 AIR, 其它为原生 */
	public static int engineType = 0;
	/** 处理事件和发送的消息线程, init 时启动 */
	public static HandlerThread messageThread = null;
	private static boolean initialized = false;

	/**
	 * 初始化统计. 只有第一次调用生效; 当前账号先是以设备 id 建立的匿名账号.
	 */
	public static synchronized void init(Context context, String appId, String channelId) {
		if (initialized) {
			return;
		}
		appContext = context.getApplicationContext();
		Tracker.appId = appId;
		Tracker.channelId = channelId;
		messageThread = new HandlerThread("TDGA");
		messageThread.start();
		PrefStore.init(appContext);
		if (PrefStore.getInitTime() == 0L) {
			PrefStore.setInitTime(System.currentTimeMillis());
		}
		GameAccount.current = new GameAccount(DeviceUtil.getDeviceId(appContext));
		initialized = true;
		HttpUploader.resolveServerHost();
		SendScheduler.start();
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static Context getContext() {
		return appContext;
	}

	public static String getAppId() {
		return appId;
	}

	public static String getChannelId() {
		return channelId;
	}

	public static void onResume(Activity activity) {
		if (checkInit()) {
			// The time paused is not played at the current level.
			GameAccount.current.lastUpdate = SystemClock.elapsedRealtime();
			send(1, null);
		}
	}

	public static void onPause(Activity activity) {
		if (checkInit()) {
			send(2, null);
		}
	}

	/** 自定义事件, 作为当前账号的行为事件保存并发送 */
	public static void onEvent(String eventId, HashMap eventData) {
		if (checkInit()) {
			send(8, new ActionEvent(SessionManager.sessionId, GameAccount.current, eventId, eventData));
		}
	}

	/** 未初始化时记录错误并返回 false */
	static boolean checkInit() {
		if (!initialized) {
			Logger.error("Tracker not initialized");
		}
		return initialized;
	}

	static void send(int what, Object obj) {
		Handler handler = EventHandler.getHandler();
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}
