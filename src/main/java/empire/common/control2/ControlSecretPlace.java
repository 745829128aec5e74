/*
 * Decodes a secret-place notice, type 142, that carries only an op byte after the message type;
 * any further bytes in the block are left unread.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 密境
 * 
 */
public final class ControlSecretPlace extends ControlMessage {

	public byte op;

	public ControlSecretPlace() {
		super((short) 142);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		op = bis.readByte();
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlSecretPlace: op=").append(op);
		return sb.toString();
	}

}
