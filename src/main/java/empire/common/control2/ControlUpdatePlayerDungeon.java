/*
 * Decodes a player dungeon update, type 121: after the message type the block holds one
 * DungeonRecord object.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.DungeonRecord;

import java.io.IOException;

/**
 * 更新玩家副本信息
 */
public final class ControlUpdatePlayerDungeon extends ControlMessage {

	public DungeonRecord playerDungeon;

	public ControlUpdatePlayerDungeon() {
		super((short) 121);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		// Each decode replaces the reference with the object readObject builds for DungeonRecord.
		playerDungeon = (DungeonRecord) bis.readObject(DungeonRecord.class);
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlUpdatePlayerDungeon: ");
		sb.append(" playerDungeon=").append(playerDungeon);
		return sb.toString();
	}
}
