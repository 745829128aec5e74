/*
 * Decodes one damage-ranking entry from a byte array and formats it as one log line. The entry is
 * a short rank, an int player id, a name string and an int damage.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class BattleDamage implements Decodable {

	/** 名次 */
	public short rank;

	/** 玩家id */
	public int playerId;

	/** 玩家名字 */
	public String playerName;

	/** 伤害值 */
	public int damage;

	public void fromBytes(byte data[]) throws IOException {
		ByteReader bd = new ByteReader(data);

		// Reads must stay in this order, because swapping any two of them shifts every later
		// field.
		rank = bd.readShort();
		playerId = bd.readInt();
		playerName = bd.readString();
		damage = bd.readInt();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("BattleDamage: ");
		sb.append("rank=").append(rank);
		sb.append(" playerID=").append(playerId);
		sb.append(" name=").append(playerName);
		sb.append(" damage=").append(damage);
		return sb.toString();
	}
}
