/*
 * Decodes a response to a control message: the type it answers, a short result code and a text.
 */
package empire.common.control;

import empire.common.codec.ByteReader;

import java.io.IOException;

public class ControlMsgResponse extends ControlMessage {

	public short rtCode = 0; // 响应值
	public String rtText; // 响应文本

	/**
	 * The constructor's text is replaced when fromBytes runs, and rtCode stays 0 until then.
	 */
	public ControlMsgResponse(short msgType, String rtText) {
		super(msgType);
		this.rtText = rtText;
	}

	public void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		rtCode = bis.readShort();
		rtText = bis.readString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlMsgResponse: type=").append(msgType).append(" rtCode=").append(rtCode)
				.append(" rtText=").append(rtText);
		return sb.toString();
	}
}
