/*
 * Tracks game sessions in preferences using SystemClock.elapsedRealtime timestamps. checkSession
 * closes the stored session with a GameSessionEvent once both the pause and the start are more
 * than 30 seconds old. It then opens a new session that stores a SessionEvent. onPause records the
 * pause time that later serves as the session end, and endSession closes and restarts the session
 * when the account changes.
 */
package com.app.analytics;

import android.os.SystemClock;

import java.util.UUID;

import com.app.analytics2.AccountSwitch;
import com.app.analytics2.GameAccount;

/**
 * 会话管理器,负责会话的开始和结束事件的触发
 */

public final class SessionManager {
	public static String sessionId;

	/** 检查是否需要结束上次会话并开始新的会话 */
	static synchronized void checkSession() {
		boolean newSession = false;
		int interval = 0; // second

		long sessionStart = PrefStore.getSessionStart();
		long sessionEnd = PrefStore.getSessionEnd();
		String sessionId = PrefStore.getActiveSessionId();
		long currSession = SystemClock.elapsedRealtime();

		// 868 is the default PrefStore returns when no start was stored, so that case always opens
		// a session. For example, with start 100000, end 150000 and now 200000, both gaps exceed
		// 30000, so the session closes and interval is 50 seconds.
		if (sessionStart != 868) {
			// now being below start means the clock has restarted, as elapsedRealtime does after a
			// reboot.
			if (((currSession - sessionEnd) > 30000L && (currSession - sessionStart) > 30000L)
					|| currSession < sessionStart) {
				// With no recorded pause, the old session is closed with zero length.
				if (sessionEnd == 0L) {
					saveSessionEnd(sessionId, sessionStart, sessionStart);
				} else {
					saveSessionEnd(sessionId, sessionStart, sessionEnd);
					interval = (int) ((currSession - sessionEnd) / 1000);
				}
				newSession = true;
			}
		} else {
			newSession = true;
		}

		if (newSession) {
			startNewSession(currSession, interval, GameAccount.current);
		}
	}

	private static void startNewSession(long sessionStart, int interval, GameAccount gameAccount) {
		SessionManager.sessionId = UUID.randomUUID().toString();
		PrefStore.setActiveSessionId(SessionManager.sessionId);
		PrefStore.setSessionStart(sessionStart);
		PrefStore.setSessionEnd(0L);
		PrefStore.setSessionStartSystem();
		EventStore.saveEvent(new SessionEvent(sessionId, gameAccount, interval));
	}
	
	/** 结束上次会话并开始新的会话 */
	static synchronized void endSession(GameAccount oldAccount, GameAccount newAccount) {
		long sessionStart = PrefStore.getSessionStart();
		String sessionId = PrefStore.getActiveSessionId();
		long sessionEnd = SystemClock.elapsedRealtime();
		// The length is now minus the stored start, both of them elapsedRealtime values.
		GameSessionEvent gameSession = new GameSessionEvent(sessionId, oldAccount, PrefStore.getSessionStartSystem(), sessionEnd - sessionStart);
		EventStore.saveEvent(gameSession);
		startNewSession(sessionEnd, 0, newAccount);
	}

	static synchronized void saveCustomEvent(AccountSwitch accountSwitch) {
		endSession(accountSwitch.oldAccount, accountSwitch.newAccount);
	}

	private static void saveSessionEnd(String sessionId, long sessionStart, long sessionEnd) {
		PrefStore.setSessionEnd(sessionEnd);
		EventStore.saveEvent(new GameSessionEvent(sessionId, GameAccount.current, PrefStore.getSessionStartSystem(), sessionEnd - sessionStart));
	}

	public static synchronized void onPause() {
		PrefStore.setSessionEnd(SystemClock.elapsedRealtime());
		if (GameAccount.current != null)
			GameAccount.current.updateGameDuration();
	}
}
