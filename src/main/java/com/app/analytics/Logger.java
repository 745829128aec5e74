package com.app.analytics;

import android.os.Environment;
import android.util.Log;

import com.app.analytics2.Tracker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Logger
{
	private static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd 'at' HH:mm:ss.SSS");

	private static String now() {
		synchronized (timeFormat) {
			return timeFormat.format(new Date());
		}
	}

	private static void writeToFile(String s) {
		FileWriter fileWriter = null;
		try {
			String fileName = ".tdga_log_"
					+ Tracker.appContext.getPackageName();
			File file = new File(Tracker.appContext.getFilesDir(), fileName);

			fileWriter = new FileWriter(file, true);

			fileWriter.write(s);
			fileWriter.write("\r\n");
			fileWriter.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static void info(String... messages) {
		if (!Tracker.enabled)
			return;
		StringBuilder sb = new StringBuilder();
		for (String msg : messages) {
			sb.append(msg);
		}

		String msg = sb.toString();
		Log.d("TDGA", msg);
		if (Tracker.appContext != null) {
			writeToFile(now() + " I/" + msg);
		}
	}

	public static void debug(String... messages) {
		StringBuilder sb = new StringBuilder();
		for (String msg : messages) {
			sb.append(msg);
		}

		String msg = sb.toString();
		Log.i("TDGA", msg);

		if ((!Tracker.enabled) || (Tracker.appContext == null))
			return;
		writeToFile(now() + " D/" + msg);
	}

	public static void error(String... messages) {
		StringBuilder sb = new StringBuilder();
		for (String msg : messages) {
			sb.append(msg);
		}

		String msg = sb.toString();
		Log.e("TDGA", msg);

		if ((!Tracker.enabled) || (Tracker.appContext == null))
			return;
		writeToFile(now() + " E/" + msg);
	}
}
