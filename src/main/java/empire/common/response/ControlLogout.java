/*
 * A logout response with no fields of its own; it passes 5 and an empty text to ControlMsgResponse
 * and prints only rtCode and rtText.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * <p>Title: 登出</p>
 * <p>Description: </p>
 *
 */
public final class ControlLogout extends ControlMsgResponse {

	public ControlLogout() {
		super((short) 5, "");
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlLogout: rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		return sb.toString();
	}

}
