/*
 * A response with no fields of its own; it passes 20 and an empty text to ControlMsgResponse and
 * prints rtCode and rtText.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * <p>Title: 请求战斗</p>
 * <p>Description: </p>
 *
 */
public final class ResponsePK extends ControlMsgResponse {

	public ResponsePK() {
		super((short) 20, "");
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ResponsePK: rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);
		return sb.toString();
	}

}
