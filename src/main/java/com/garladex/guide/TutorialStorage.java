/*
 * Turns the record of finished tutorials and their finished steps into bytes, stores them in the
 * file "tuto" and reads them back. saveTutorials goes through toBytes and writeTutorials, and
 * loadTutorials goes through fromBytes, readTutorials and readStepList. Reading follows the same
 * field order as writing. The layout is an int tutorial count, then for each tutorial its int ID,
 * an int step count and that many int step IDs. For example, {5: [0, 1]} is written as the five
 * ints 1, 5, 2, 0, 1, which is 20 bytes.
 */
package com.garladex.guide;

import android.util.SparseArray;

import app.util.FileUtils;
import app.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 教程持久性数据的读取、保存
 * <note>
 * 只持久化最简单的 记录完成过哪个教程和步骤
 * </note>
 */
public final class TutorialStorage {

	/**
	 * 将教程数据转保存为二进制字节串
	 * @return byte[]
	 */
	private static byte[] toBytes(SparseArray tutoSteps) {

		// If writing throws, the exception is printed and null is returned, and saveTutorials
		// passes that null straight on to FileUtils.writeFile.
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);

		byte retData[] = null;
		try 
		{
			// The byte array is taken only after every tutorial has been written, so the snapshot
			// holds the whole map.
			writeTutorials(dataStream, tutoSteps);

			// 返回所有教程状态的字节数据
			retData = byteStream.toByteArray();

			dataStream.close();
			byteStream.close();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return retData;
	}

	/**
	 * 将游戏教程数据覆写进DataOutputStream
	 * @param dos
	 * @param tutoSteps
	 * @throws IOException
	 */
	private static void writeTutorials(DataOutputStream dos, SparseArray tutoSteps) 
		throws IOException
	{
		// A null stream writes nothing at all, not even the count.
		if (dos != null) 
		{
			// A null or empty map is written as the single int 0, which is 4 bytes, and it reads
			// back as an empty SparseArray.
			if (tutoSteps != null && tutoSteps.size() != 0) 
			{
				int nTutoNum = tutoSteps.size();
				// 要存储的教程数目
				dos.writeInt(nTutoNum);

				for (int i = 0; i < nTutoNum; i++) 
				{
					// 教程ID
					dos.writeInt(tutoSteps.keyAt(i));

					 // Each value must be a List of Integer; any other type throws
					 // ClassCastException, which toBytes catches before returning null.
					 List stepList = (List) tutoSteps.valueAt(i);

					 // 在此教程上完成的步骤数目
					 dos.writeInt(stepList.size());

					 for (Integer step : (List<Integer>) stepList) 
					 {
					   // 每个步骤的ID
					   dos.writeInt(step.intValue()); 
					 }
				}
			} 
			else 
			{
				// 要存储的教程数目
				dos.writeInt(0);
			}
		}
	}

	/**
	 * 将游戏教程数据读入SparseArray
	 * @param dis
	 * @return
	 * @throws IOException
	 */
	private static SparseArray readTutorials(DataInputStream dis) 
		throws IOException
	{
		// The result is never null; an empty stream body or a count of 0 gives an empty array.
		SparseArray retData = new SparseArray();
		if (dis != null)
		{
			// 完成的教程数目
			int tuts = dis.readInt();
			if (tuts != 0) 
			{
				for (int i=0; i<tuts; i++)
				{
					// 教程ID
					int tutID = dis.readInt();
					// 具体步骤
					List stepList = readStepList(dis);
					// If the stream repeats a tutorial ID, the later step list replaces the
					// earlier one.
					retData.put(tutID, stepList);
				}
			}
		}
		return retData;
	}

	/**
	 * 将某个教程完成的步骤列表读入List
	 * @param dis
	 * @return List
	 * @throws IOException
	 */
	private static List readStepList(DataInputStream dis)
		throws IOException
	{
		// A step count of 0 gives an empty list, which matches how writeTutorials records a
		// tutorial that has no steps.
		List stepList = new ArrayList();
		if (dis != null)
		{
			// 完成的步骤数目
			int steps = dis.readInt();
			if (steps != 0) 
			{
				for (int i=0; i<steps; i++)
				{
					// 步骤ID
				    int stepID = dis.readInt();
				    stepList.add(Integer.valueOf(stepID));
				}
			}
		}
		return stepList;
	}

	/**
	 * 加载存储的所有的教程数据
	 * @return
	 */
	public static SparseArray loadTutorials()
	{
		// Returns null when the file can't be read, and also when fromBytes fails to parse it, so
		// callers see both cases as null.
		byte data[] = FileUtils.readFileBytes("tuto");
		return data==null?null:fromBytes(data);
	}

	/**
	 * 将游戏教程的完成情况转为byte[]并保存
	 */
	public static void saveTutorials(SparseArray data) 
	{
		byte dat[] = toBytes(data);
		FileUtils.writeFile("tuto", dat);
	}

	/**
	 * 根据二进制字节数组 转换出教程状态
	 * @param data
	 */
	private static SparseArray fromBytes(byte[] data) 
	{
		// retData stays null if readTutorials throws partway, for example on a truncated file, so
		// no partial map is returned.
		SparseArray retData = null;
		ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
		DataInputStream dataStream = new DataInputStream(byteStream);

		try 
		{
			retData = readTutorials(dataStream);

			dataStream.close();
			byteStream.close();
		} 
		catch (Exception ex) 
		{
		   String errorMessage = "TutorialRMS, fromByte=" + ex.getMessage();
		   Logger.logError();
		}
		return retData;
	}
}
