/*
 * Keeps one process-wide table of missions keyed by id. loadFromFile fills it from MissionReader's
 * parse of a file, and getMission or getMissions read it. A failed load keeps the previous
 * contents.
 */
package app.mission.io;

import app.mission.model.MissionInfo;
import app.util.Logger;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;

/**
 * 任务信息管理器
 */
public final class MissionManager {

	/**
	 * 获取任务信息
	 * @param missionId 任务编码
	 * @return 任务信息
	 */
	public static MissionInfo getMission(int missionId) {
		// SparseArray.get returns null for an id that was never loaded, so callers must handle
		// null.
		MissionInfo mi = (MissionInfo)MissionManager.missions.get(missionId);
		return mi;
	}
	
	/**
	 * 获取任务信息列表
	 * @return 任务信息列表
	 */
	public static SparseArray getMissions() {
		// Returns the live table itself, not a copy, so a caller's changes affect every later
		// lookup.
		return MissionManager.missions;
	}
	
	/**
	 * 从文件读取任务信息
	 * @param file 文件路径
	 * @return 成功返回true 失败返回false
	 */
	public static boolean loadFromFile(String file) {
		boolean result = false;
		List missions = MissionReader.readMissionFile(file);
		// A failed read or parse leaves the previous table as it was and returns false.
		if (missions == null) {
			String msg = "MissionManager.loadFromLocal: result is null: file=" + file;
			Logger.logError();
		} else {
			// The table is cleared only after a successful parse, so it is replaced as a whole.
			// When two missions share an id, the later one wins.
			MissionManager.missions.clear();
			Iterator i = missions.iterator();
			while (i.hasNext()) {
				MissionInfo info = (MissionInfo)i.next();
				if (info != null) {
					Integer key = info.getId();
					MissionManager.missions.put(key.intValue(), info);
				}
			}
			//	OK!
			result = true;
		}
		//	OK!
		return result;
	}
	
	//	------------------------------------------

	/** 事件 ID 的起始值: 开始 / 结束 */
	public static int startIdBase = 7000;
	public static int endIdBase = 7100;
	
	/** 任务信息表: key=任务编码 */
	protected static SparseArray missions = new SparseArray();
}
