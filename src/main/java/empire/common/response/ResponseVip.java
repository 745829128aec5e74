/*
 * Decodes a VIP reply: the common header followed by one operation byte that is read on every
 * reply.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * VIP功能请求的响应
 */
public final class ResponseVip extends ControlMsgResponse {

	/**
	 * 响应的操作类型
	 */
	public byte operation;

	public ResponseVip() {
		super((short) 54, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		operation = reader.readByte();

	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append("ResponseVip: ");
		sbuf.append("rtCode=").append(rtCode).append(" ");
		// rtText appears under the label message, for example ResponseVip: rtCode=0 message=ok
		// op=1, with the operation as a bare number.
		sbuf.append("message=").append(rtText).append(" ");
		sbuf.append("op=").append(operation);

		return sbuf.toString();
	}
}
