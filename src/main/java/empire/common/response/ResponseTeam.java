/*
 * Reply to a guild request with no fields of its own; it declares no fromBytes, and toString
 * prints only the result code and text.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 公会功能请求的响应
 */
public final class ResponseTeam extends ControlMsgResponse {

	public ResponseTeam() {
		super((short) 19,"");
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseTeam: ").append("rtCode=").append(rtCode)
				.append(" ").append("rtText=").append(rtText);

		return stringBuffer.toString();
	}

}
