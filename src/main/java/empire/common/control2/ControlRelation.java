/*
 * Decodes a player relation change, type 128: op 1 carries a PlayerRelation to add, op 2 the id of
 * a player to remove, as toString labels them.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.PlayerRelation;

import java.io.IOException;

/**
 * 关系
 * 
 */
public final class ControlRelation extends ControlMessage {

	public byte op;
	public PlayerRelation relation;
	public int playerId;

	public ControlRelation() {
		super((short) 128);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		op = bis.readByte();

		// Unknown ops read nothing past the op byte, so relation and playerId keep earlier values.
		switch (op) {
			case 1:
				relation = (PlayerRelation) bis.readObject(PlayerRelation.class);
				break;
			case 2:
				playerId = bis.readInt();
				break;
			default:
				break;
		}

	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" ").append("ControlRelation：op=").append(op);

		// toString has no default branch, so unknown ops print only the op value.
		switch (op) {
			case 1:
				sb.append(" [OP_ADD]");
				sb.append(" relation=").append(relation);
				break;
			case 2:
				sb.append(" [OP_REMOVE]");
				sb.append(" playerId=").append(playerId);
				break;
		}

		return sb.toString();
	}

}
