/*
 * Decodes a battle snapshot from a byte block: the battle id, a mode byte, a list of BattleUnit
 * entries, a dungeon flag and a monster group id, read in that fixed order.
 */
package empire.common.battle;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;
import empire.common.data.BattleUnit;
import empire.common.util.StringUtil;

import java.io.IOException;
import java.util.List;

public class BattleData implements Decodable {

	public int battleId;
	public byte mode;
	public List modelList;

	public boolean dungeonBattle;
	public int monsterGroupId; // 怪物组ID

	/**
	 * Fields must be read in this exact order, since ByteReader consumes the block in sequence and
	 * any shift misreads every later field.
	 */
	public void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		battleId = bis.readInt();
		mode = bis.readByte();

		modelList = bis.readList(BattleUnit.class);

		dungeonBattle = bis.readBoolean();
		monsterGroupId = bis.readInt();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BattleData").append(" id=").append(battleId);
		sb.append(" isDungeonBattle=").append(dungeonBattle);
		sb.append(" monsterGroupId=").append(monsterGroupId);
		sb.append(" modelList=\n").append(StringUtil.join(modelList));
		return sb.toString();

	}

}
