/*
 * Serializes events to JSON and keeps them in the local database, and loads or deletes them for
 * sending. Each operation opens a connection, runs a task on it and closes it. The synchronized
 * methods keep these operations from overlapping.
 */
package com.app.analytics;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import com.app.analytics2.Tracker;

public final class EventStore {
	static DbHelper dbHelper = new DbHelper(Tracker.appContext);

	static synchronized List loadEvents() {
		EventLoadTask loadTask = new EventLoadTask();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		loadTask.setDatabase(db);
		loadTask.run();
		db.close();
		return loadTask.getEvents();
	}

	private static void runInTransaction(DbWriteTask task) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		task.setDatabase(db);
		task.run();
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
	}

	/**
	 * An event whose toJson returns null is logged and skipped.
	 */
	public static synchronized void saveEvent(Event event) {
		String eventData = event.toJson();
		Logger.debug("Save event data:", eventData);
		if (eventData != null) {
			DbWriteTask[] tasks = new DbWriteTask[1];
			tasks[0] = new EventSaveTask(eventData);
			runInTransaction(tasks[0]);
		}
	}

	static synchronized void removeEvents(List events) {
		if ((events == null) || (events.size() == 0)) {
			return;
		}
		DbWriteTask[] tasks = new DbWriteTask[1];
		tasks[0] = new EventCleaner(events);

		runInTransaction(tasks[0]);
		// Empties the caller's list after the deletion, so the same records are not removed twice.
		events.clear();
	}
}
