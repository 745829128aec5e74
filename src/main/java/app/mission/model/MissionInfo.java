/*
 * Holds one mission as filled in by the reader: identity, texts, level and location, condition
 * slots, rewards, two path tables, prerequisite and blocker id lists, and NPC action groups. Most
 * members are plain accessors. The computed queries treat a null or empty id list as matching
 * every id, return 0 or null for missing entries, count conditions with a nonzero kind, and build
 * a stage's path list from the stage table followed by the node table.
 */
package app.mission.model;

import game.npc.data.ConditionGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务信息类
 */
public final class MissionInfo {

	/**
	 * A linear scan that stops at the first match. Example: {5, 9} with 9 gives true and with 3
	 * gives false, while an empty array gives true for any id.
	 */
	private static boolean containsId(int id, int[] array) {
		boolean result = false;
		if (array != null && array.length != 0) {
			for (int i = 0; i < array.length; ++i) {
				int tempId = array[i];
				if (tempId == id) {
					result = true;
					break;
				}
			}
		} else {
			//以nullstring或nullarray充当全感应条件, 返回true
			result = true;
		}
		//	OK!
		return result;
	}

	public final int getId() {
		return this.id;
	}

	public final void setCategory(byte category) {
		this.category = category;
	}

	public final void setActions(ConditionGroup actions) {
		this.actions = actions;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNpcId(short npcId) {
		this.npcId = npcId;
	}

	public final void setOpen(boolean open) {
		this.open = open;
	}

	public final void setPrerequisites(int[] prerequisites) {
		this.prerequisites = prerequisites;
	}

	public final void setConditions(MissionCondition[] conditions) {
		this.conditions = conditions;
	}

	public final void setNodePaths(int[][] nodePaths) {
		this.nodePaths = nodePaths;
	}

	/**
	 * The default prerequisite list is empty, so a mission with no prerequisites reports true for
	 * every id.
	 */
	public final boolean hasPrerequisite(int id) {
		return containsId(id, this.prerequisites);
	}

	public final String getName() {
		return this.name;
	}

	public final void setDifficulty(byte difficulty) {
		this.difficulty = difficulty;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final void setMapId(short mapId) {
		this.mapId = mapId;
	}

	public final void setAccepted(boolean accepted) {
		this.accepted = accepted;
	}

	public final void setBlockers(int[] blockers) {
		this.blockers = blockers;
	}

	public final void setStagePaths(int[][] forceNodePaths) {
		this.stagePaths = forceNodePaths;
	}

	/**
	 * This is also true for every id when no blockers are set, so it is not a plain membership
	 * test.
	 */
	public final boolean isBlockedBy(int id) {
		return containsId(id, this.blockers);
	}

	public final String getDescription() {
		return this.description;
	}


	/**
	 * 返回指定阶段的路径列表: 先加入该阶段的路径, 再加入所有非空的节点路径
	 * 
	 * @param forceNodeId 阶段 (1-4)
	 * @return 路径列表
	 */
	public final List getPathsForStage(int forceNodeId) {
		List result = new ArrayList();
		int index = -1;
		// Stages 1 to 4 map to stagePaths index 0 to 3. Any other value adds no stage entry, and
		// only node paths are returned.
		switch (forceNodeId) {
		case 1:
			index = 0;
			break;
		case 2:
			index = 1;
			break;
		case 3:
			index = 2;
			break;
		case 4:
			index = 3;
			break;
		default:
			break;
		}
		if (index != -1) {
			// Requires stagePaths to hold at least index + 1 entries. This entry is added even
			// when null, as in the default four-slot table, unlike the node paths below.
			int[] forceArray = this.stagePaths[index];
			result.add(forceArray);
		}

		// Example: stage 2 with two loaded node paths returns [stagePaths[1], nodePaths[0],
		// nodePaths[1]].
		for (int i = 0; i < nodePaths.length; i++) {
			int[] array = this.nodePaths[i];
			if (array != null)
				result.add(array);
		}

		return result;
	}

	public final void setStartText(String startText) {
		this.startText = startText;
	}

	public final void setStartStage(short startStage) {
		this.startStage = startStage;
	}

	public final short getNpcId() {
		return this.npcId;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setAcceptText(String acceptText) {
		this.acceptText = acceptText;
	}

	public final void setEndStage(short endStage) {
		this.endStage = endStage;
	}

	public final short getMapId() {
		return this.mapId;
	}

	public final void setMinLevel(int minLevel) {
		this.minLevel = minLevel;
	}

	public final void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	public final boolean isAccepted() {
		return this.accepted;
	}

	public final void setRewardExp(int rewardExp) {
		this.rewardExp = rewardExp;
	}

	public final void setFinishText(String finishText) {
		this.finishText = finishText;
	}

	public final int[] getPrerequisites() {
		return this.prerequisites;
	}

	public final void setRewardGold(int rewardGold) {
		this.rewardGold = rewardGold;
	}

	public final void setRewardText(String rewardText) {
		this.rewardText = rewardText;
	}

	/**
	 * Returns 0 when there are no prerequisites, so 0 doubles as the "none" result.
	 */
	public final int getFirstPrerequisite() {
		int front = 0;
		if (this.prerequisites != null && this.prerequisites.length != 0) {
			front = this.prerequisites[0];
		}

		return front;
	}

	public final void setRewardPoints(int rewardPoints) {
		this.rewardPoints = rewardPoints;
	}

	public final int[] getBlockers() {
		return this.blockers;
	}

	public final void setRewardTitleId(int rewardTitleId) {
		this.rewardTitleId = rewardTitleId;
	}

	/**
	 * Blockers follow the same rule: 0 when the list is null or empty.
	 */
	public final int getFirstBlocker() {
		int front = 0;
		if (this.blockers != null && this.blockers.length != 0) {
			front = this.blockers[0];
		}

		return front;
	}

	public final MissionCondition getCondition(int index) {
		MissionCondition condition = null;
		// An index that is negative or past the end gives null instead of throwing.
		if (index >= 0 && index < this.conditions.length) {
			condition = this.conditions[index];
		}

		return condition;
	}

	public final String getStartText() {
		return this.startText;
	}

	public final String getAcceptText() {
		return this.acceptText;
	}

	public final String getProgressText() {
		return this.progressText;
	}

	public final String getFinishText() {
		return this.finishText;
	}

	public final String getRewardText() {
		return this.rewardText;
	}

	public final int getRewardExp() {
		return this.rewardExp;
	}

	public final ConditionGroup getActions() {
		return this.actions;
	}

	public final MissionCondition[] getConditions() {
		return this.conditions;
	}

	public final int countActiveConditions() {
		int count = 0;
		// Counts slots that are non-null with a nonzero kind; the default array of four empty
		// slots gives 0.
		for (int i = 0; i < this.conditions.length; ++i) {
			MissionCondition condition = this.conditions[i];
			if (condition != null && condition.kind != 0) {
				++count;
			}
		}

		return count;
	}

	public final int getRewardGold() {
		return this.rewardGold;
	}

	public final int getRewardPoints() {
		return this.rewardPoints;
	}

	public final int getRewardTitleId() {
		return this.rewardTitleId;
	}

	public final byte getCategory() {
		return this.category;
	}

	public final byte getDifficulty() {
		return this.difficulty;
	}

	public final short getStartStage() {
		return this.startStage;
	}

	public final short getEndStage() {
		return this.endStage;
	}

	@Override
	public final String toString() {
		StringBuffer buf = new StringBuffer();
		// Only id, name and map id are printed.
		buf.append("id=").append(this.id).append(" name=").append(this.name)
		   .append(" map=").append(this.mapId);
		//	OK!
		return buf.toString();
	}
		
	//	------------------------------------------
	
	/**
	 * 是否激活(开放给用户使用)
	 */
	public boolean active = true; 
	
	/**
	 * 是否可以多次经历
	 */
	public boolean repeatable = false; 

	/**
	 * Defaults to 0 until setId runs; MissionManager keys its table by this value.
	 */
	private int id = 0;

	private String name = "";

	private String description = "";

	/**
	 * Held as an int, although the reader supplies a short.
	 */
	private int minLevel = 0;

	private boolean open = true;

	private boolean accepted = false;

	private int[] prerequisites = new int[0];

	private int[] blockers = new int[0];

	private short npcId = 0;

	private short mapId = 0;

	/** 对话 */
	private String startText = "";

	private String acceptText = "";

	private String progressText = "";

	private String finishText = "";

	private String rewardText = "";

	// 对话结束

	private int rewardExp = 0;

	/**
	 * Stays null when a mission has no action groups.
	 */
	private ConditionGroup actions = null;

	/**
	 * Holds four null slots until setConditions replaces the array; the reader sizes the new array
	 * from the file's count.
	 */
	private MissionCondition[] conditions = new MissionCondition[4];

	private int rewardGold = 0;

	private int rewardPoints = 0;

	private int rewardTitleId = 0;

	/** 节点路径 */
	private int[][] nodePaths = new int[4][];

	/** 每阶段的路径 */
	private int[][] stagePaths = new int[4][];

	private byte category = 0;

	private byte difficulty = 0;

	/** 开始阶段 */
	private short startStage = 0;

	/** 结束阶段 */
	private short endStage = 0;
}
