/*
 * One stage of a dungeon, with its map, grid position, boss group and a map from monster group to
 * spawn count.
 */
package empire.common.data;

import java.util.HashMap;
import java.util.Map;

public class DungeonLevel implements Keyed {
	public int dungeonId;
	public byte level;
	public int mapId;
	public byte gx;
	public byte gy;
	public int bossGroup; //Boss怪物组ID

	/** 副本关卡中各怪物组ID与刷新个数的映射集合 */
	public Map monsterGroupCountHash = new HashMap();

	/**
	 * The key is mapId, not dungeonId plus level, so stages are told apart only by the map they
	 * use.
	 */
	public Object getKey() {
		return mapId;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" DungeonStage: ").append("id").append("=").append(dungeonId);
		sb.append(" ").append("level").append("=").append(level);
		sb.append(" ").append("mapId").append("=").append(mapId);
		sb.append(" ").append("gx").append("=").append(gx);
		sb.append(" ").append("gy").append("=").append(gy);
		sb.append(" ").append("bossGroup").append("=").append(bossGroup);
		sb.append(" ").append("monsterGroupCountHash").append("=").append(monsterGroupCountHash);
		return sb.toString();
	}
}
