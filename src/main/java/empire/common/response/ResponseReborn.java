/*
 * Decodes the reply to a rebirth request, which carries only the common header of message type,
 * result code and result text.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 重生的响应
 */
public final class ResponseReborn extends ControlMsgResponse {

	public ResponseReborn() {
		super((short) 22, "");
	}

	/**
	 * Reads the header in the fixed order short, short, string, and nothing after it.
	 */
	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseReborn: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("rtText=").append(rtText);

		return stringBuffer.toString();
	}
}
