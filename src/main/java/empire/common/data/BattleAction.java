/*
 * Decodes one battle action record from a byte array and formats it for logging. Fields are read
 * in a fixed order: id, actor id, actor name, target id, then type. The type byte decides whether
 * a trailing extra string follows, so the read order has to match the sender's layout exactly.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.codec.Decodable;

import java.io.IOException;

public class BattleAction implements Decodable {

	/** 记录id */
	public int id;
	/** 发起玩家的id */
	public int actorId;
	/** 发起玩家的名字 */
	public String actorName;
	/** 目标玩家的id */
	public int targetId;
	/** 动作类型 */
	public byte type;
	/** 额外传递的参数，仅在动作类型为4时读取 */
	public String extra;

	public void fromBytes(byte data[]) throws IOException {
		ByteReader bd = new ByteReader(data);

		id = bd.readInt();
		actorId = bd.readInt();
		actorName = bd.readString();
		targetId = bd.readInt();
		type = bd.readByte();

		// Only type 4 carries the extra string. For any other type, extra keeps whatever value it
		// already had, because nothing here resets it.
		switch (type) {
		case 4:
			extra = bd.readString();
			break;
		default:
			break;
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" id=").append(id);
		sb.append(" type=").append(type);
		sb.append(" actorId=").append(actorId);
		sb.append(" actorName=").append(actorName);
		sb.append(" targetID=").append(targetId);
		return sb.toString();
	}
}
