package com.app.analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.stats.sdk.AccountChannel;

import stubs.collector.Collector;

/** The analytics jobs, driven as MainActivity (onResume/onPause) and TalkingDataAdapter call the Tracker. */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** Lets the message thread handle what was sent and upload it. */
	private static void idle() {
		shadowOf(Tracker.messageThread.getLooper()).idle();
	}

	/** Every event the collector received, as "eventID" or "eventID:actionID". */
	private static List<String> received(Collector collector) throws Exception {
		List<String> events = new ArrayList<>();
		for (String batch : collector.received()) {
			JSONArray array = new JSONObject(batch).getJSONArray("events");
			for (int i = 0; i < array.length(); i++) {
				JSONObject event = array.getJSONObject(i);
				String action = event.getJSONObject("eventData").optString("actionID", "");
				events.add(event.getString("eventID") + (action.isEmpty() ? "" : ":" + action));
			}
		}
		return events;
	}

	private static long stored() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(Tracker.appContext.getDatabasePath("TDGAtcagentgame.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try {
			return DatabaseUtils.queryNumEntries(db, "normal_event");
		} finally {
			db.close();
		}
	}

	private void play(String event) {
		Tracker.init(activity, "garladex", "Dorrevik");
		Tracker.onResume(activity);
		idle();
		GameAccount account = GameAccount.login("server1");
		account.setAccountType(AccountChannel.TYPE10);
		account.setUserLevel(5);
		account.markAsAdult();
		Mission.begin("30");
		account.setUserLevel(6);
		HashMap extras = new HashMap();
		extras.put("step", "1");
		Tracker.onEvent(event, extras);
		idle();
	}

	@Test
	public void eventsRecordedWhilePlayingAreUploaded() throws Exception {
		Collector collector = Collector.start(80);
		try {
			play("battle");
			List<String> events = received(collector);
			assertTrue(events.toString(), events.contains("G6"));
			assertTrue(events.toString(), events.contains("G5"));
			assertTrue(events.toString(), events.contains("G8:battle"));
			assertEquals(0, stored());
		} finally {
			collector.stop();
		}
	}

	@Test
	public void failedUploadKeepsEventsForNextBatch() throws Exception {
		play("offline");
		assertTrue(stored() > 0);
		Collector collector = Collector.start(80);
		try {
			Tracker.onEvent("online", new HashMap());
			idle();
			List<String> events = received(collector);
			assertTrue(events.toString(), events.contains("G8:offline"));
			assertTrue(events.toString(), events.contains("G8:online"));
			assertEquals(0, stored());
		} finally {
			collector.stop();
		}
	}

	/** A charge is sent as requested, then as paid; a success with no request for its order adds nothing. */
	@Test
	public void chargeIsSentAsRequestThenSuccess() throws Exception {
		Collector collector = Collector.start(80);
		try {
			Tracker.init(activity, "garladex", "Dorrevik");
			VirtualCurrency.chargeRequest("order7", "12.30元", 30.0, "CNY", 30, "5");
			VirtualCurrency.chargeSuccess("order7");
			VirtualCurrency.chargeSuccess("order8");
			idle();
			List<String> statuses = new ArrayList<>();
			for (String batch : collector.received()) {
				JSONArray array = new JSONObject(batch).getJSONArray("events");
				for (int i = 0; i < array.length(); i++) {
					JSONObject data = array.getJSONObject(i).getJSONObject("eventData");
					statuses.add(data.optString("orderId") + ":" + data.optInt("status"));
				}
			}
			assertEquals("[order7:1, order7:2]", statuses.toString());
		} finally {
			collector.stop();
		}
	}
}
