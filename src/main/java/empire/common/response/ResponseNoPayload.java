/*
 * Response carrying nothing beyond inherited fields; it defines only a constructor.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 不带附加数据的响应
 */
public final class ResponseNoPayload extends ControlMsgResponse {

	public ResponseNoPayload() {
		super((short) 46, "");
	}

}
