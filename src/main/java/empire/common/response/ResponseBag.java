/*
 * Decodes a bag-operation reply: the common header followed by one byte naming the operation,
 * which toString shows with a readable label.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 背包功能请求的响应
 */
public final class ResponseBag extends ControlMsgResponse {
	
	/**
	 * 请求的操作类型
	 */
	public byte operation;

	public ResponseBag() {
		super((short) 7, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		operation = reader.readByte();
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseBag: ");
		buf.append("rtCode=");
		buf.append(rtCode);
		buf.append(" rtText=");
		buf.append(rtText);
		buf.append(" op=[" ).append(operation ).append("]");
		
		// The label is appended straight after the closing bracket, so op 2 prints as op=[2]EQUIP;
		// values outside 1 to 5 add no label.
		switch (operation) {
		case 5:
			buf.append("BINDING");
			break;
		case 1:
			buf.append("DUMP");
			break;
		case 2:
			buf.append("EQUIP");
			break;
		case 3:
			buf.append("UNEQUIP");
			break;
		case 4:
			buf.append("USE");
			break;
		}

		return buf.toString();
	}

}
