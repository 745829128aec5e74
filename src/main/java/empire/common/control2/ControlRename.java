/*
 * Decodes a rename notice, type 122: the player's int id followed by the new name string.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 改名
 * 
 * 
 */
public final class ControlRename extends ControlMessage {

	public int playerId;
	public String name;

	public ControlRename() {
		super((short) 122);
	}

	/**
	 * msgType is read first and replaces the constructor's value; the name must follow the id.
	 */
	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		playerId = bis.readInt();
		name = bis.readString();
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" ").append("ControlRename: PlayerID=").append(playerId);
		sb.append(" name=").append(name);
		return sb.toString();
	}
}
