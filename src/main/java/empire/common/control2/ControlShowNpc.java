/*
 * Decodes a show-NPC message, type 120: a long map id then an int NPC id.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 显示NPC
 * 
 * 
 */
public final class ControlShowNpc extends ControlMessage {

	public long mapId;
	public int npcId;

	public ControlShowNpc() {
		super((short) 120);
	}

	/**
	 * Reading order is type short, map long, NPC int; the map id is 64-bit, unlike the other ids
	 * here.
	 */
	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		mapId = bis.readLong();
		npcId = bis.readInt();
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlShowNpc: ");
		sb.append(" mapId=").append(mapId);
		sb.append(" npcId=").append(npcId);
		return sb.toString();
	}
}
