package com.app.analytics;

import android.os.Handler;

import com.app.analytics2.Tracker;

import java.util.List;

import org.json.JSONObject;

public final class SendScheduler {
	static final String[] stateNames = { "unknow", "Loop", "Resume", "Pause",
			"Right Now" };
	private static Handler handler = null;

	static {
		handler = new SendHandler(Tracker.messageThread.getLooper());
	}

	public static void start() {
		ensureLoopScheduled();
	}

	static void onResume() {
		ensureLoopScheduled();
		handler.removeMessages(3);
		handler.sendEmptyMessageDelayed(2, 3000L);
	}

	static void onPause() {
		handler.removeMessages(1);
		handler.sendEmptyMessageDelayed(3, 5000L);
	}

	public static void requestSend() {
		handler.sendEmptyMessage(4);
	}

	static void send() {
		try {
			if (!NetworkUtils.isConnected(Tracker.appContext)) {
				Logger.info("Network is not connected!");
			} else if (Tracker.appContext == null) {
				Logger.info("TalkingDataGA.sContext is null...");
			} else {
				List events = EventStore.loadEvents();
				new PostDataBuilder();
				String payload = PostDataBuilder.buildPostData(events);
				if (payload != null) {
					boolean success = HttpUploader.sendPayload(payload);
					if (success) {
						EventStore.removeEvents(events);
						Logger.info("success post:\n"
								+ new JSONObject(payload).toString(4));
					}
					Logger.debug("Send success : " + success);
				}
			}
		} catch (Exception e) {
			Logger.error("send() error : " + e.getMessage());
			e.printStackTrace();
		}
	}

	static synchronized void ensureLoopScheduled() {
		if (!handler.hasMessages(1))
			handler.sendEmptyMessageDelayed(1, 180000L);
	}
}
