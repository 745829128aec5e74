/*
 * Reply to redeeming an exchange code with no fields of its own; it declares no fromBytes, and
 * toString shows only the result code and text.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 用兑现券兑现的响应
 */
public final class ResponseExchangeCode extends ControlMsgResponse {

	public ResponseExchangeCode() {
		super((short) 51, "");
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseExchangeCode: ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText);

		return buf.toString();
	}

}
