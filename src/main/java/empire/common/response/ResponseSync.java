/*
 * Decodes the server-time sync reply: the common header and then a timestamp int, read on every
 * reply regardless of the result code.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 同步服务器时间的响应
 */
public final class ResponseSync extends ControlMsgResponse {

	public int timestamp;

	public ResponseSync() {
		super((short) 17, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();
		timestamp = reader.readInt();
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append("ResponseSync: ");
		sbuf.append("rtCode=").append(rtCode).append(" ");
		// toString shows only the result code and text; the decoded timestamp is not part of its
		// output.
		sbuf.append("rtText=").append(rtText);

		return sbuf.toString();
	}
}
