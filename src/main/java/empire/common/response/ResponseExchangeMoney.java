/*
 * Decodes the reply to a money exchange, which holds only the common header of message type,
 * result code and result text.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 兑现功能的响应
 */
public final class ResponseExchangeMoney extends ControlMsgResponse {

	public ResponseExchangeMoney() {
		super((short) 50, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// Each label begins with a space, giving output like ResponseExchangeMoney: rtCode=0
		// rtText=ok.
		buf.append("ResponseExchangeMoney:");
		buf.append(" rtCode=").append(rtCode);
		buf.append(" rtText=").append(rtText);

		return buf.toString();
	}
}
