/*
 * Reply to removing an item formula with no fields of its own; it declares no fromBytes, and
 * toString prints only the result code and text.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 移除物品配方的响应
 */
public final class ResponseRemoveItemFormula extends ControlMsgResponse {

	public ResponseRemoveItemFormula() {
		super((short) 40, "");
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("ResponseRemoveItemFormula: ");
		buffer.append("rtCode=").append(rtCode).append(" ");
		buffer.append("rtText=").append(rtText);

		return buffer.toString();

	}

}
