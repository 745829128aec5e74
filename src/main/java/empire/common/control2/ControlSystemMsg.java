/*
 * Decodes a system message, type 132: a message string and a short level.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 系统消息
 * 
 * 
 */
public final class ControlSystemMsg extends ControlMessage {

	public String msg;
	public short level;

	public static short DEFAULT_VALUE = 1;

	public ControlSystemMsg() {
		super((short) 132);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		msg = bis.readString();
		// The level follows the string on the wire; toString prints only the text, not the level.
		level = bis.readShort();
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlSystemMsg: ");
		sb.append("msg=").append(msg);
		return sb.toString();
	}
}
