/*
 * Calls SendScheduler.send for every message it receives, and for what 1 also calls
 * ensureLoopScheduled. Errors are caught and logged, including a what with no entry in stateNames.
 */
package com.app.analytics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SendHandler extends Handler {
	SendHandler(Looper looper) {
		super(looper);
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			Logger.info("Send data handler message what : "
					+ SendScheduler.stateNames[msg.what]);
			SendScheduler.send();
			switch (msg.what) {
			case 1:
				SendScheduler.ensureLoopScheduled();
				return;
			default:
				break;
			}
		} catch (Exception e) {
			Logger.error("Post handleMessage() error : " + e.getMessage());
			e.printStackTrace();
		}
	}
}
