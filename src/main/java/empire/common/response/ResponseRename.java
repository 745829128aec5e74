/*
 * Decodes the reply to a player rename request; only the common header of message type, result
 * code and result text is read.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 玩家更名功能请求的响应
 */
public final class ResponseRename extends ControlMsgResponse {

	public ResponseRename() {
		super((short) 25, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// A reply with code 0 and text done prints as ResponseRename: rtCode=0 rtText=done.
		buf.append("ResponseRename: ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText);

		return buf.toString();
	}

}
