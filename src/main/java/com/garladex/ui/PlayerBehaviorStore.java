/*
 * Keeps a per-behavior record of flags in the file "pBehavior". The single lazily built instance
 * loads the file when it is first created. markBehavior sets a flag and rewrites the whole file,
 * and hasBehavior reads a flag from memory. The file holds an int record count, an int
 * bytes-per-record value (3 when written), then for each record an int key and its flag bytes. One
 * record with key 7 and flags [1, 0, 0] comes to 8 + 4 + 3 = 15 bytes.
 */
package com.garladex.ui;

import android.util.SparseArray;

import app.util.FileUtils;
import app.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 玩家行为数据
 */
public final class PlayerBehaviorStore {
	
	// 每条行为记录的数据个数
	private final static int DATA_PER_BEHAVIOR = 3; 
	/**
	 * Created on the first getInstance call, which also reads the file.
	 */
	private static PlayerBehaviorStore instance = null;
	private SparseArray behaviors;
	
	private PlayerBehaviorStore() 
	{
		behaviors = new SparseArray();
		byte data[] = FileUtils.readFileBytes("pBehavior");
		if (data != null)
		{
			// Skipped when the file is absent, which leaves an empty store.
			loadFromBytes(data);
		}
	}

	public static PlayerBehaviorStore getInstance()
	{
		if(instance == null)
		{
			instance = new PlayerBehaviorStore();
		}
		return instance;
	}

	/**
	 * 加载检测到的所有的玩家行为数据
	 * @param data
	 */
	private void loadFromBytes(byte[] data) 
	{
		if (data != null)
		{
			behaviors.clear();

			ByteArrayInputStream byStream = new ByteArrayInputStream(data);
			DataInputStream dyStream = new DataInputStream(byStream);

			try 
			{
				// The per-record byte count comes from the file, but each array is sized
				// DATA_PER_BEHAVIOR. A larger count throws, and records read before that point
				// stay loaded. A smaller count leaves the remaining flags at 0.
				int nLen = dyStream.readInt();
				int dataCounts = dyStream.readInt();
				for (int i=0; i<nLen; i++)
				{
					int behaviorIdx = dyStream.readInt();
					byte bdata[] = new byte[DATA_PER_BEHAVIOR]; 
					for (int j=0; j<dataCounts; j++)
					{
						bdata[j] = dyStream.readByte();
					}
					behaviors.put(behaviorIdx, bdata);
				}
				dyStream.close();
				byStream.close();
			} 
			catch (Exception ex) 
			{
				String errorMessage = "PlayerBehaviorRMS, fromByte=" + ex.getMessage();
				Logger.logError();
			}
		}
	}

	/**
	 * 返回可保存到数据库或文件系统的byte[]内容
	 * @return byte[]
	 */
	private static byte[] toBytes(SparseArray data) 
	{
		// An empty map gives null, not a header with zero records.
		if(data==null || data.size()==0)
			return null;
		
		ByteArrayOutputStream byStream = new ByteArrayOutputStream();
		DataOutputStream dyStream = new DataOutputStream(byStream);

		byte retData[] = null;
		try
		{
			// The record count is written first, then the fixed per-record size that loadFromBytes
			// reads back.
			int datalen = data.size();
			// 先写入玩家行为的总条数
			dyStream.writeInt(datalen);
			// 写入玩家行为的数据单位
			dyStream.writeInt(DATA_PER_BEHAVIOR);

			for(int i=0; i<datalen; i++)
			{
				// 某条玩家行为的索引
				int behaviorIdx = data.keyAt(i);
				dyStream.writeInt(behaviorIdx);

				// 某条玩家行为的多个记录数值
				byte bd[] = (byte[])data.valueAt(i);
				// Arrays put here by markBehavior or loadFromBytes always have three bytes, so
				// each record is the 4-byte key plus 3 flag bytes.
				if (bd != null)
				{
					for (byte d : bd)
					{
						dyStream.writeByte(d);
					}
				}
			}
			// 返回所有玩家行为的字节数据
			retData = byStream.toByteArray();

			dyStream.close();
			byStream.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return retData;
	}

	/**
	 * 标记玩家某个行为
	 * @param behavorIdx
	 * @param idx
	 */
	public final void markBehavior(int behavorIdx, int idx)
	{
		if(behaviors != null)
		{
			// An idx outside 0..2 is ignored, and nothing is saved.
			if (idx >= 0 && idx < DATA_PER_BEHAVIOR)
			{
				byte database[] = (byte[]) behaviors.get(behavorIdx);

				// 没有该行为的记录 则新建一条记录 并初始化
				if (database == null)
				{
					// A missing record starts with all flags at 0, so hasBehavior on its other
					// indexes stays false.
					database = new byte[DATA_PER_BEHAVIOR];
					for (int i=0; i<DATA_PER_BEHAVIOR; i++)
					{
						database[i] = 0;
					}
					behaviors.put(behavorIdx, database);
				}
				byte assist = 1;
				database[idx] = assist;

				// it can be saved
				FileUtils.writeFile("pBehavior", toBytes(behaviors));
			}
		}
	}

	/**
	 * 玩家对某个特定行为是否进行了相应的操作
	 * @param behavorIdx
	 * @param idx
	 * @return
	 */
	public final boolean hasBehavior(int behavorIdx, int idx)
	{
		// Gives true only when a record exists and the byte at idx is positive; markBehavior only
		// ever stores 1, so a marked flag always reads true.
		byte assist = 0;
		if (behaviors == null)
		{
			return assist > 0;
		}
		else if (behaviors.size() == 0)
		{
			return assist > 0;
		}
		else
		{
			byte database[] = (byte[]) behaviors.get(behavorIdx);
			if (database == null) // 没有该行为的记录
			{
				assist = 0;
			}
			else
			{
				// The bound is the stored array's own length, so an out-of-range idx gives false
				// instead of throwing.
				if (idx >= 0 && idx < database.length)
				{
					assist = database[idx];
				}
			}
			return assist > 0;
		}
	}
}
