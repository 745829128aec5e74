/*
 * An item-upgrade response with no body of its own; it passes 37 and an empty text to
 * ControlMsgResponse and prints rtCode and rtText after a leading space.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * <p>Title: 升级物品</p>
 * <p>Description: </p>
 *
 */
public final class ResponseImproveItem extends ControlMsgResponse {

	public ResponseImproveItem() {
		super((short) 37, "");
	}

	@Override
	public final String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append(" ResponseImproveItem:");
		sb.append(" rtCode=").append(rtCode);
		sb.append(" rtText=").append(rtText);

		return sb.toString();
	}
}
