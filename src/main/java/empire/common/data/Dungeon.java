/*
 * Holds the settings of one dungeon chapter and gathers its levels. add appends each non-null
 * DungeonLevel and raises maxLevel to the highest level seen. toString prints every field plus the
 * joined level list.
 */
package empire.common.data;

import empire.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Dungeon implements Keyed {
	/**
	 * Filled only through add, yet getDungeonLevelList hands out this same list, so entries added
	 * to it directly never update maxLevel.
	 */
	private final List dungeonLevelList = new ArrayList();
	public int id;
	public String name;
	public String desc1;
	public String desc2;
	public int reqLevel;
	public byte reqEnergy;
	public int challengeCount; //可挑战次数.
	private int maxLevel; //该章节的总关数
	public int rebornMap;
	public byte rebornGx;
	public byte rebornGy;

	public void add(DungeonLevel dl) {
		if (dl != null) {
			dungeonLevelList.add(dl);
			byte level = dl.level;
			// maxLevel starts at 0 and only grows, so levels need not arrive in order: adding
			// levels 3, 1, 5 leaves it at 5.
			if (maxLevel < level) {
				maxLevel = level;
			}
		}
	}

	public List getDungeonLevelList() {
		return this.dungeonLevelList;
	}

	public Object getKey() {
		return id;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" Dungeon: ").append("id").append("=").append(id);
		sb.append(" ").append("name").append("=").append(name);
		sb.append(" ").append("desc1").append("=").append(desc1);
		sb.append(" ").append("desc2").append("=").append(desc2);
		sb.append(" ").append("reqLevel").append("=").append(reqLevel);
		sb.append(" ").append("reqEnergy").append("=").append(reqEnergy);
		sb.append(" ").append("challengeCount").append("=").append(challengeCount);
		sb.append(" ").append("maxLevel").append("=").append(maxLevel);
		sb.append(" ").append("rebornMap").append("=").append(rebornMap);
		sb.append(" ").append("rebornGx").append("=").append(rebornGx);
		sb.append(" ").append("rebornGy").append("=").append(rebornGy);
		sb.append(" ").append("levelList:[").append(StringUtil.join(dungeonLevelList));
		sb.append("]");
		return sb.toString();
	}
}
