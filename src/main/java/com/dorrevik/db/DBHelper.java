/*
 * Opens the SQLite database named by MGMT_DB_NAME at version 1 and, only on first creation, builds
 * a single table of stored user accounts; an upgrade leaves the schema as it is.
 */
package com.dorrevik.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String MGMT_DB_NAME = ".dwonjoy.sdk";
	public static final int DB_VERSION = 1;
	public static final String TABLE_USERS_NAME = "user";

	public DBHelper(Context context) {
		super(context, MGMT_DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createUserTable(db);
	}

	private void createUserTable(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder("create table ").append(
				TABLE_USERS_NAME).append(" ( ");
		// MID is the primary key, so a plain insert of a second row with the same MID fails.
		builder.append("MID Long primary key,");
		builder.append("TOKEN varchar(100),");
		builder.append("USERNAME varchar(100),");
		builder.append("NICKNAME varchar(100),");
		builder.append("LAST_LOGIN_TIME Long,");
		builder.append("IS_FAST integer,");
		builder.append("LOGIN_STR varchar(200),");
		builder.append("PASSWORD varchar(100)");
		builder.append(");");
		db.execSQL(builder.toString());
	}
	
	/**
	 * Empty, so raising DB_VERSION reaches this but changes no tables; new columns would need
	 * statements here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
