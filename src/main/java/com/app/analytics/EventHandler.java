/*
 * Dispatches messages on the tracker's message thread by their what code. Lifecycle codes drive
 * sending and sessions, and event codes store an Event and may request an upload. Messages are
 * dropped with an error log until Tracker reports it is initialized, and any exception is caught
 * and logged so the thread keeps running.
 */
package com.app.analytics;

import android.os.Handler;
import android.os.Message;

import com.app.analytics2.AccountSwitch;
import com.app.analytics2.GameAccount;
import com.app.analytics2.Tracker;

public final class EventHandler {
	/**
	 * Created when the class loads, so Tracker.messageThread must already be started and have a
	 * looper by then.
	 */
	private static Handler handler = new MessageHandler(Tracker.messageThread.getLooper());

	public static final Handler getHandler() {
		return handler;
	}

	/** 在消息线程中分发事件消息 */
	static void handleMessage(Message message) {
		try {
			if (!Tracker.isInitialized()) {
				Logger.error("SDK not initialized. TalkingDataGAHandler.handleMessage()");
			} else {
				switch (message.what) {
				// On resume, sending restarts, and checkSession may close a stale session and
				// store a new SessionEvent.
				case 1:
					SendScheduler.onResume();
					SessionManager.checkSession();
					break;
				case 2:
					SendScheduler.onPause();
					SessionManager.onPause();
					break;
				case 4:
				case 5:
				case 9:
				case 10:
				case 11:
				case 13:
				case 15:
					EventStore.saveEvent((Event) message.obj);
					break;
				case 6:
				case 8:
					EventStore.saveEvent((Event) message.obj);
					SendScheduler.requestSend();
					break;
				case 7:
					{
						// The status is set to SUCCESS before saving, so the stored JSON reports
						// status 2 whatever status the event was built with.
						PaymentEvent paymentEvent = (PaymentEvent) message.obj;
						paymentEvent.setStatus(PaymentStatus.SUCCESS);
						EventStore.saveEvent(paymentEvent);
						SendScheduler.requestSend();
						break;
					}
				case 12:
					SessionManager.saveCustomEvent((AccountSwitch) message.obj);
					SendScheduler.requestSend();
					break;
				case 14:
					// Order matters here: endSession sets SessionManager.sessionId to a fresh id,
					// and the RoleEvent then records that new id.
					SessionManager.endSession(GameAccount.current, (GameAccount) message.obj);
					EventStore.saveEvent(new RoleEvent(SessionManager.sessionId, (GameAccount) message.obj));
					break;
				default:
					break;
				}
			}
		} catch (Exception e) {
			Logger.error("MainHandler handleMessage() error : " + e.getMessage());
			e.printStackTrace();
		}
	}
}
