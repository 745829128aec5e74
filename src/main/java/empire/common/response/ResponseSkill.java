/*
 * Decodes the reply to a skill request: the common header followed by one operation byte, read
 * whatever the result code is.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 发布技能的响应
 */
public final class ResponseSkill extends ControlMsgResponse {

	/**
	 * 响应的操作类型
	 */
	public byte operation;

	public ResponseSkill() {
		super((short) 11, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		// Read after rtText on every reply, so the body must hold this byte even when rtCode is
		// negative; toString prints it as a bare number.
		operation = reader.readByte();
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseSkill: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("message=").append(rtText).append(" ");
		stringBuffer.append("op=").append(operation);

		return stringBuffer.toString();
	}
}
