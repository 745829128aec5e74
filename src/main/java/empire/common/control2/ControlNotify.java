/*
 * Decodes a notification message with a fixed body: the message type, a one-byte notifyType and an
 * int value, read in that order, and prints both fields for logging.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import java.io.IOException;

/**
 * <p>Title: 主动通知</p>
 * <p>Description: </p>
 */
public final class ControlNotify extends ControlMessage {

	/** 通知类型 */
	public byte notifyType;
	/**
	 * fromBytes never checks notifyType against these constants, so any byte value is kept as
	 * read.
	 */
	public static byte NOTIFY_TYPE_1 = 1;
	public static byte NOTIFY_TYPE_2 = 2;
	public static byte NOTIFY_TYPE_3 = 3;
	public static byte NOTIFY_TYPE_4 = 4;
	public static byte NOTIFY_TYPE_5 = 5;

	/** 该通知类型所对应的含义 */
	public int value;

	public ControlNotify() {
		super((short) 137);
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
        notifyType = reader.readByte();
        value = reader.readInt();
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlNotify:");
		sb.append(" notifyType=").append(notifyType);
		sb.append(" value=").append(value);
		return sb.toString();
	}

}
