/*
 * Decodes the reply to buying a soldier, which carries only the common header of message type,
 * result code and result text.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 购买士兵的响应
 */
public final class ResponseBuySoldier extends ControlMsgResponse {

	public ResponseBuySoldier() {
		super((short) 34, "");
	}

	/**
	 * Stops after the header, so any trailing bytes in data are left unread.
	 */
	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseBuySoldier: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("rtText=").append(rtText);

		return stringBuffer.toString();
	}
}
