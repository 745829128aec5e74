/*
 * Decodes an item-shop listing into a ResultList: after the header come an int and a string stored
 * in its resultCode and message, then the ShopItem2 entries appended to it.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.ResultList;
import empire.common.data.ShopItem2;

/**
 * 物品商店的响应
 */
public final class ResponseBrowseItemShop extends ControlMsgResponse {

	/**
	 * 商店信息
	 */
	public ResultList shop;

	public ResponseBrowseItemShop() {
		super((short) 10, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		// The shop block is read whatever rtCode is, so shop is always non-null after fromBytes.
		shop = new ResultList();
		shop.resultCode = reader.readInt();
		shop.message = reader.readString();

		shop.addAll(reader.readList(ShopItem2.class));
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseBrowseItemShop: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");

		stringBuffer.append("message=").append(rtText);

		if (shop != null) {

			stringBuffer.append(" shop[");

			// resultCode is printed under the label shopId and message under shopName, followed by
			// the list itself.
			stringBuffer.append(" shopId=").append(shop.resultCode);
			stringBuffer.append(" shopName=").append(shop.message);

			stringBuffer.append(shop).append("]");
		}

		return stringBuffer.toString();
	}
}
