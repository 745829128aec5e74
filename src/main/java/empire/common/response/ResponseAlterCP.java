/*
 * A response with no body beyond the base result; it passes 16 and an empty text to
 * ControlMsgResponse and prints rtCode and rtText.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

public final class ResponseAlterCP extends ControlMsgResponse {

	public ResponseAlterCP() {
		super((short) 16, "");
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ResponseAlterCP: rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		return sb.toString();
	}

}
