package com.app.analytics2;

import android.os.SystemClock;

import java.util.HashMap;

import com.app.analytics.MissionEvent2;
import com.app.analytics.MissionStatus;
import com.app.analytics.PrefStore;
import com.app.analytics.SessionManager;

/**
 * 关卡 (任务). begin 和 complete 各记录一个关卡事件, complete 带上从 begin 起的时间.
 */
public final class Mission {
	/** 进行中的关卡id, 由 PrefStore 保存, 支付和升级事件带上它 */
	public static String currentMissionId = "";
	private static final HashMap startTimes = new HashMap();

	public static void begin(String missionId) {
		if (!Tracker.checkInit()) {
			return;
		}
		currentMissionId = missionId;
		PrefStore.setMissionId(missionId);
		startTimes.put(missionId, Long.valueOf(SystemClock.elapsedRealtime()));
		Tracker.send(6, new MissionEvent2(SessionManager.sessionId, GameAccount.current, missionId, null, 0L, MissionStatus.START));
	}

	public static void complete(String missionId) {
		if (!Tracker.checkInit()) {
			return;
		}
		Long start = (Long) startTimes.remove(missionId);
		long timeConsuming = start == null ? 0L : SystemClock.elapsedRealtime() - start.longValue();
		if (missionId.equals(currentMissionId)) {
			currentMissionId = "";
			PrefStore.setMissionId("");
		}
		Tracker.send(6, new MissionEvent2(SessionManager.sessionId, GameAccount.current, missionId, null, timeConsuming, MissionStatus.COMPLETED));
	}
}
