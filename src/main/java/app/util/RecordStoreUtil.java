/*
 * Manages a record store meant to hold a single record. initRecord ensures the store has exactly
 * one record, recreating it with one zero byte otherwise. readOrWriteRecord then reads or
 * overwrites that record. Both close the store through closeQuietly, which ignores close failures.
 */
package app.util;

import app.core.GameThread;
import app.rms.RecordStore;

public final class RecordStoreUtil {
	private static final void closeQuietly(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception ex) {
		}
	}
	/**
	 * 初始化RecordID=1,1byte,全0
	 */
	public static final void initRecord(String rmsName) {
		RecordStore rs = null;
		byte[] data = new byte[1];
		try {
			// 获得个XXX_RMS 实例
			rs = RecordStore.openRecordStore(rmsName, true, GameThread.context);
			int recordCount = rs.getNumRecords();
			// A store with exactly one record is left untouched; any other count, including zero
			// on first use, deletes and recreates it.
			if (recordCount == 1) {
			} else {// 删除旧记录，初始化
				// 第一次用时，初始化为一条全0，1byte记录
				rs.closeRecordStore();
				RecordStore.deleteRecordStore(rmsName);
				rs = RecordStore.openRecordStore(rmsName, true, GameThread.context);
				rs.addRecord(data);
			}
		} catch (Exception ex) {
		}
		closeQuietly(rs);
	}
	/**
	 * 读取或写入记录
	 * 
	 * @param data
	 *            为 null 时读取记录，否则写入该数据
	 * @return 读取时返回读出的数据，写入时返回 null
	 */
	public final static byte[] readOrWriteRecord(byte[] data, String rmsName) {
		RecordStore rs = null;
		byte[] retData = null;
		// The store is opened without creating it, so initRecord must have run; any exception is
		// logged and a read then returns null.
		try {
			// 获得个XXX_RMS 实例
			rs = RecordStore.openRecordStore(rmsName, false, GameThread.context);
			if (data == null) {
				int len = rs.getRecordSize();// 获取数据长度
				retData = new byte[len];
				rs.getRecord(retData);
			} else
			{
				// Writes replace the single record and return null.
				rs.setRecord(data, data.length);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			String error = "RmsUtil.rmsIO()" + "error=" + ex.getMessage();
			Logger.logError();
		}
		// 释放设置对像
		closeQuietly(rs);
		return retData;
	}
}
