/*
 * A response with no fields of its own; it passes 8 and an empty text to ControlMsgResponse and
 * prints rtCode and rtText.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

public final class ResponseJump extends ControlMsgResponse {

	public ResponseJump() {
		super((short) 8, "");
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ResponseJump: rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		return sb.toString();
	}

}
