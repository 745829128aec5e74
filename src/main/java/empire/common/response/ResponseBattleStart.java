/*
 * Reply to starting a battle with no fields of its own; it declares no fromBytes, and toString
 * prints just the result code and text.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 发起战斗的响应
 */
public final class ResponseBattleStart extends ControlMsgResponse {

	public ResponseBattleStart() {
		super((short) 13, "");
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("ResponseBattleStart: ");
		buffer.append("rtCode=").append(rtCode).append(" ");
		buffer.append("rtText=").append(rtText);

		return buffer.toString();
	}
}
