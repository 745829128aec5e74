/*
 * Loads a mission file into a list of MissionInfo objects: readMissionFile gets the bytes,
 * parseMissions wraps them in a big-endian DataInputStream, and readMissionList reads an int count
 * followed by that many records. readMission fixes the record layout field by field and uses
 * readNodePaths for both path tables. Any read error turns the whole result into null.
 */
package app.mission.io;

import app.mission.model.MissionCondition;
import app.mission.model.MissionInfo;
import app.util.Logger;
import app.util.ResourceLoader;
import game.npc.data.Condition;
import game.npc.data.ConditionGroup;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务信息读取器
 * File ==> MissionInfo[]
 */
public final class MissionReader {
	
	/**
	 * 读取任务信息列表
	 * @return 任务信息列表
	 * @throws IOException 处理 IO 异常
	 */
	private List readMissionList() throws IOException {
		//	create return result list
		List list = new ArrayList();
		//	read item count
		int len = this.input.readInt();
		// A record that fails midway throws out of this loop, so a partial list is never returned.
		for (int i = 0; i < len; i++) {
			MissionInfo info = this.readMission();
			list.add(info);
		}
		//	OK!
		return list;
	}

	private MissionInfo readMission() throws IOException {
		MissionInfo info = new MissionInfo();
		// The id is read as a signed short and widened, so a raw 0xFFFF id becomes -1.
		info.setId(this.input.readShort());
		info.setName(this.input.readUTF());
		info.setDescription(this.input.readUTF());
		info.setOpen(this.input.readBoolean());
		info.setAccepted(this.input.readBoolean());
		info.setCategory(this.input.readByte());
		info.setDifficulty(this.input.readByte());
		info.setMinLevel(this.input.readShort());
		info.setMapId(this.input.readShort());
		info.setNpcId(this.input.readShort());
		info.setStartStage(this.input.readShort());
		info.setEndStage(this.input.readShort());
		// Each condition is 14 bytes: short kind, int target, int amount and two shorts. A zero
		// count gives an empty array instead of MissionInfo's default four slots. A negative count
		// throws, and parseMissions turns that into null.
		int len = this.input.readShort();
		MissionCondition[] conditions = new MissionCondition[len];
		if (len != 0) {
			for (int k = 0; k < len; k++) {
				int kind = this.input.readShort();
				int targetId = this.input.readInt();
				int amount = this.input.readInt();
				int param1 = this.input.readShort();
				int param2 = this.input.readShort();
				MissionCondition condition = new MissionCondition(kind, targetId, amount, param1, param2);
				conditions[k] = condition;
			}
		}

		info.setConditions(conditions);
		info.setRewardGold(this.input.readInt());
		info.setRewardPoints(this.input.readInt());
		info.setRewardTitleId(this.input.readInt());
		// Node paths come before stage paths, and both use the readNodePaths format.
		info.setNodePaths(this.readNodePaths());
		info.setStagePaths(this.readNodePaths());
		// Five texts follow in file order: finish, progress, reward, start, accept.
		info.setFinishText(this.input.readUTF());
		info.setProgressText(this.input.readUTF());
		info.setRewardText(this.input.readUTF());
		info.setStartText(this.input.readUTF());
		info.setAcceptText(this.input.readUTF());
		int[] prerequisites = null;
		// Prerequisites and blockers each use an int count followed by that many int ids.
		int prerequisiteCount = this.input.readInt();
		prerequisites = new int[prerequisiteCount];
		if (prerequisiteCount != 0) {
			for (int i = 0; i < prerequisiteCount; ++i) {
				int id = this.input.readInt();
				prerequisites[i] = id;
			}
		}

		info.setPrerequisites(prerequisites);
		int[] blockers = null;
		int blockerCount = this.input.readInt();
		blockers = new int[blockerCount];
		if (blockerCount != 0) {
			for (int i = 0; i < blockerCount; ++i) {
				int id = this.input.readInt();
				blockers[i] = id;
			}
		}
		info.setBlockers(blockers);
		// NPC动作
		byte conditionLen = this.input.readByte();
		ConditionGroup conditionGroup = null;
		// Groups use a byte count, then per group a byte entry count and 7-byte entries of short
		// type, byte value and int. A zero count leaves actions null; a negative one gives an
		// empty group.
		if (conditionLen != 0) {
			conditionGroup = new ConditionGroup();
			for (int kk = 0; kk < conditionLen; ++kk) {
				List list = null;
				byte entryCount = this.input.readByte();
				if (entryCount > 0) {
					list = new ArrayList();
					for (int e = 0; e < entryCount; ++e) {
						short actionType = this.input.readShort();
						byte actionVal = this.input.readByte();
						int value = this.input.readInt();
						// Type-0 entries are still read so later fields stay aligned, but they are
						// dropped. A group made only of type-0 entries is still added, as an empty
						// list.
						if (actionType != 0) {
							list.add(new Condition(actionType, actionVal, value));
						}
					}
				}

				if (list != null) {
					conditionGroup.addGroup(list);
				}
			}
		}

		info.setActions(conditionGroup);
		int rewardExp = this.input.readShort();
		info.setRewardExp(rewardExp);
		//	OK!
		return info;
	}

	/**
	 * 读取任务配置信息文件
	 * @param file 任务配置信息文件名
	 * @return 任务信息列表, 失败返回 null
	 */
	public static List readMissionFile(String file) {
		byte[] data;
		//	read file content bytes
		try {
			// A failed load is logged and reported as null, the same result as a parse failure.
			data = ResourceLoader.readBytes(file);
		} catch (Exception e) {
			String msg = "read: fail to read mission file. file=" + file + " e=" + e;
			Logger.logError();
			return null;
		}
		//	OK!
		return MissionReader.parseMissions(data);
	}
	
	/**
	 * 解析任务配置数据
	 * @param data 待解析的数据
	 * @return 任务信息列表
	 */
	private static List parseMissions(byte[] data) {
		List result = null;
		try {
			MissionReader reader = new MissionReader();
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			reader.input = new DataInputStream(bais);
			result = reader.readMissionList();
		} catch (Exception e) {
			String msg = "read: fail to parse mission file. e=" + e;
			Logger.logError();
		}
		//	OK!
		return result;
	}
	
	/**
	 * Reads a short count, then per entry an int path and a byte index kept as {path, index}. The
	 * byte is sign-extended, so 0xFF becomes -1, and no returned entry is null.
	 */
	private int[][] readNodePaths() throws IOException {
		short size = this.input.readShort();
		int[][] array = new int[size][2];
		for (int i = 0; i < size; i++) {
			int path = this.input.readInt();
			byte index = this.input.readByte();
			int[] nums = new int[2];
			nums[0] = path;
			nums[1] = index;
			array[i] = nums;
		}
		//	OK!
		return array;
	}

	//	-------------------------------------------------------------------------
	
	/**
	 * 数据输入流
	 */
	protected DataInputStream input;
}
