/*
 * Reply to buying a shop item with no fields of its own; it declares no fromBytes, and toString
 * shows only the result code and text.
 */
package empire.common.response;

import empire.common.control.ControlMsgResponse;

/**
 * 购买物品响应
 */
public final class ResponseBuyShopItem extends ControlMsgResponse {

	public ResponseBuyShopItem() {
		super((short) 18, "");
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseBuyShopItem: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");
		stringBuffer.append("rtText=").append(rtText);

		return stringBuffer.toString();
	}
}
