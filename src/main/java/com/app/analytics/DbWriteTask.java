/*
 * Base for database tasks. A caller first hands over an open SQLiteDatabase with setDatabase and
 * then calls run, which subclasses implement, using insertEvent to add rows to normal_event.
 */
package com.app.analytics;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

abstract class DbWriteTask implements Runnable {
	protected SQLiteDatabase database;

	/** 设置完数据库连接以后, 调用Runnable的run()方法执行操作. */
	public final void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}

	@Override
	public abstract void run();

	protected final void insertEvent(String eventData) {
		ContentValues args = new ContentValues();
		args.put("event_data", eventData);
		database.insert("normal_event", null, args);
	}
}
