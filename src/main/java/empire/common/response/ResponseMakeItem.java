/*
 * An item-crafting response with no body of its own; it passes 39 and an empty text to
 * ControlMsgResponse and prints rtCode and rtText after a leading space.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * <p>Title: 打造</p>
 * <p>Description: </p>
 */
public final class ResponseMakeItem extends ControlMsgResponse {

	public ResponseMakeItem() {
		super((short) 39, "");
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" ResponseMakeItem:");
		sb.append(" rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);

		return sb.toString();
	}
}
