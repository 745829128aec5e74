package com.dorrevik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrevik.to.UserTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved logins in DBHelper's user table, one row per account (MID).
 */
public class DatabaseUtil {

	private static DatabaseUtil mInstance;
	private final DBHelper mHelper;

	private DatabaseUtil(Context context) {
		mHelper = new DBHelper(context.getApplicationContext());
	}

	public static synchronized DatabaseUtil getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DatabaseUtil(context);
		}
		return mInstance;
	}

	/**
	 * @return the saved users, the last logged in first
	 */
	public synchronized UserTO[] getAllUser() {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor c = db.query(DBHelper.TABLE_USERS_NAME, null, null, null, null, null, "LAST_LOGIN_TIME desc");
		List<UserTO> users = new ArrayList<UserTO>();
		try {
			while (c.moveToNext()) {
				UserTO user = new UserTO();
				user.mid = c.getLong(c.getColumnIndex("MID"));
				user.token = c.getString(c.getColumnIndex("TOKEN"));
				user.userName = c.getString(c.getColumnIndex("USERNAME"));
				user.nickName = c.getString(c.getColumnIndex("NICKNAME"));
				user.lastLoginTime = c.getLong(c.getColumnIndex("LAST_LOGIN_TIME"));
				user.isFast = c.getInt(c.getColumnIndex("IS_FAST")) == 1;
				user.loginStr = c.getString(c.getColumnIndex("LOGIN_STR"));
				user.password = c.getString(c.getColumnIndex("PASSWORD"));
				users.add(user);
			}
		} finally {
			c.close();
		}
		return users.toArray(new UserTO[users.size()]);
	}

	/** Adds the user, or replaces the saved row of the same MID. */
	public synchronized void saveUser(UserTO user) {
		ContentValues values = new ContentValues();
		values.put("MID", user.mid);
		values.put("TOKEN", user.token);
		values.put("USERNAME", user.userName);
		values.put("NICKNAME", user.nickName);
		values.put("LAST_LOGIN_TIME", user.lastLoginTime);
		values.put("IS_FAST", user.isFast ? 1 : 0);
		values.put("LOGIN_STR", user.loginStr);
		values.put("PASSWORD", user.password);
		mHelper.getWritableDatabase().replace(DBHelper.TABLE_USERS_NAME, null, values);
	}

	public synchronized void updateUserPassword(long mid, String password) {
		ContentValues values = new ContentValues();
		values.put("PASSWORD", password);
		mHelper.getWritableDatabase().update(DBHelper.TABLE_USERS_NAME, values, "MID = ?",
				new String[] { Long.toString(mid) });
	}

}
