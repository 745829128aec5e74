/*
 * Decodes the reply to a notice request: only the common header of message type, result code and
 * result text is read.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 通知功能请求的响应
 */
public final class ResponseNotice extends ControlMsgResponse {

	public ResponseNotice() {
		super((short) 45, "");
	}

	/**
	 * Reads nothing after rtText, so any further bytes in data are ignored.
	 */
	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseNotice: ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText);

		return buf.toString();
	}

}
