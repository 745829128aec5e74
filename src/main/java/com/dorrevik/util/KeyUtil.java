/*
 * Produces a per-device identifier and keeps it in a static field for the rest of the process.
 * Each source is tried only while the key is still empty. Every exception is swallowed, so a
 * failing source just falls through to the next.
 */
package com.dorrevik.util;

import android.content.Context;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/**
 * 获取imei或生成uuid
 */
public class KeyUtil {

	public static final String SDK_DIR_NAME = "/dorrevik/SDK/";

	public static final String SDK_FILE_NAME = "key.dorrevik";

	/**
	 * Null or empty means not yet resolved, which is why each fallback step below tests it with
	 * TextUtils.isEmpty.
	 */
	private static String KEY = null;

	/**
	 * The key is cached for the process. It comes from the telephony device ID, else the first
	 * line of key.dorrevik, else a new UUID written to that file.
	 */
	public static String getKey(Context context) {
		if (!TextUtils.isEmpty(KEY)) {
			return KEY;
		}

		// 读取设备IMEI
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// A null result or any exception leaves KEY empty and moves on to the file on external
			// storage.
			KEY = tm.getDeviceId();
		} catch (Exception e) {
		}

		if (!TextUtils.isEmpty(KEY)) {
			return KEY;
		}

		// 获取并检查SD卡文件夹
		String dir = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + SDK_DIR_NAME;
		File file = new File(dir);
		if (!file.exists()) {
			// The result of mkdirs is not checked; if the directory cannot be made, no file is
			// read and createNewFile below throws, returning an unsaved UUID.
			file.mkdirs();
		}

		// 获取SD卡文件"key.dorrevik"
		file = new File(file, SDK_FILE_NAME);

		// 读取文件key.dorrevik
		if (file.exists()) {
			FileReader fr = null;
			BufferedReader br = null;
			try {
				fr = new FileReader(file);
				br = new BufferedReader(fr);
				KEY = br.readLine();

			} catch (Exception e) {
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException e) {
					}
				}
				if (fr != null) {
					try {
						fr.close();
					} catch (IOException e) {
					}
				}
			}
		}

		if (!TextUtils.isEmpty(KEY)) {
			return KEY;
		}

		// 生成UUID
		KEY = UUID.randomUUID().toString();

		// 创建文件
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			// The new UUID is still cached and returned but not written, so the next process will
			// generate a different one.
			return KEY;
		}

		// 写文件
		BufferedWriter bw = null;
		try {
			bw = new BufferedWriter(new FileWriter(file));
			bw.write(KEY);
		} catch (Exception e) {
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
				}
			}
		}

		return KEY;
	}

}
