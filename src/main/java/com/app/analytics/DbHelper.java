/*
 * Opens the local SQLite database file and, on first creation, builds the two event tables inside
 * one transaction.
 */
package com.app.analytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DbHelper extends SQLiteOpenHelper {
	DbHelper(Context context) {
		super(context, "TDGAtcagentgame.db", null, 1);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Logger.debug("DatabaseUtils", "Creating database " + db.getVersion());
		if (!db.isOpen()) {
			Logger.debug("DatabaseUtils", "Database Not Open");
		} else {
			// normal_event holds plain event JSON, and exception_event adds a hash key column next
			// to the data.
			db.setLockingEnabled(true);
			db.beginTransaction();
			String sql = "CREATE TABLE normal_event ("
					+ "_id INTEGER PRIMARY KEY autoincrement,"
					+ "event_data TEXT" + ")";
			db.execSQL(sql);

			sql = "CREATE TABLE exception_event ("
					+ "_id INTEGER PRIMARY KEY autoincrement,"
					+ "event_data TEXT,"
					+ "event_hash_key TEXT" + ")";
			db.execSQL(sql);
			db.setTransactionSuccessful();
			db.endTransaction();
			// Caps the database file at 1024 * 1024 bytes, which is 1 MiB.
			db.setMaximumSize(1024 * 1024);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
