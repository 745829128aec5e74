/*
 * Decodes the reply to removing a soldier, which carries only the common header of message type,
 * result code and result text.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 删除士兵的响应
 */
public final class ResponseRemoveSoldier extends ControlMsgResponse {

	public ResponseRemoveSoldier() {
		super((short) 35, "");
	}

	/**
	 * Reads the three header fields in order and stops, leaving any remaining bytes of data
	 * unread.
	 */
	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseRemoveSoldier: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("rtText=").append(rtText);

		return stringBuffer.toString();
	}

}
