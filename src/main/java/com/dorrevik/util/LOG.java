package com.dorrevik.util;

import android.util.Log;

/**
 * Debug log of the SDK.
 */
public class LOG {

	private static final String TAG = "dorrevik";

	public static void hj(String tag, String msg) {
		Log.d(TAG, tag + ": " + msg);
	}
}
