/*
 * Reply to selling an item with no fields of its own and no fromBytes; toString output starts with
 * a space.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 出售物品响应
 */
public final class ResponseSellItem extends ControlMsgResponse {

	public ResponseSellItem() {
		super((short) 30, "");
	}

	public String toString() {
		StringBuffer sbuf = new StringBuffer();

		sbuf.append(" ResponseSellItem:");
		sbuf.append(" rtCode=").append(rtCode);
		sbuf.append(" rtText=").append(rtText);

		return sbuf.toString();
	}
}
