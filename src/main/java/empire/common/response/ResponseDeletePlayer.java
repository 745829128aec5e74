/*
 * Reply to deleting a character, carrying no fields beyond the inherited ones; it declares no
 * fromBytes, and toString prints only the result code and text.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 删除本子的响应
 */
public final class ResponseDeletePlayer extends ControlMsgResponse {

	public ResponseDeletePlayer() {
		super((short) 6, "");
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseDeletePlayer: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("rtText=").append(rtText);

		return stringBuffer.toString();
	}
}
