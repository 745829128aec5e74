/*
 * Decodes a player movement message and prints it for logging: the message type, an int playerId,
 * then grid coordinates gx and gy as single bytes.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import java.io.IOException;

/**
 * 玩家的移动包
 */
public final class Move extends ControlMessage {

    /** 玩家ID */
    public int playerId;

    /** 格子x */
    public byte gx;

    /** 格子y */
    public byte gy;

	public Move() {
		super((short) 106);
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
        playerId = reader.readInt();
        // Each coordinate is one signed byte, so the values read back lie between -128 and 127.
        gx = reader.readByte();
        gy = reader.readByte();
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("MOVE:");
		sb.append(" playerID=").append(playerId);
        sb.append(" gx=").append(gx);
        sb.append(" gy=").append(gy);
        return sb.toString();
	}

}
