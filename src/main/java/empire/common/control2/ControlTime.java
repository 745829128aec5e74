/*
 * Decodes a time message, type 139, holding one long time value read after the message type.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 时间
 * 
 * 
 */
public final class ControlTime extends ControlMessage {

	public long time;

	public ControlTime() {
		super((short) 139);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		this.time = bis.readLong();
	}
}
