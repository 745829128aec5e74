/*
 * Decodes a soldier-shop listing into a ResultList: after the header an int and a string fill its
 * resultCode and message, then the ShopSoldier entries are appended to it.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.ResultList;
import empire.common.data.ShopSoldier;

/**
 * 浏览士兵商店的响应
 */
public final class ResponseBrowseSoldierShop extends ControlMsgResponse {

	/**
	 * Filled by fromBytes on every reply, with no rtCode check; null only before decoding, which
	 * toString guards against.
	 */
	public ResultList shop;

	public ResponseBrowseSoldierShop() {
		super((short) 33, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		shop = new ResultList();
		shop.resultCode = reader.readInt();
		shop.message = reader.readString();

		shop.addAll(reader.readList(ShopSoldier.class));
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseBrowseSoldierShop: ");
		stringBuffer.append("rtCode=").append(rtCode).append(" ");

		stringBuffer.append("message=").append(rtText);

		if (shop != null) {

			stringBuffer.append(" shop[");

			// resultCode is printed as shopId and message as shopName, then the ResultList itself.
			stringBuffer.append(" shopId=").append(shop.resultCode);
			stringBuffer.append(" shopName=").append(shop.message);

			stringBuffer.append(shop).append("]");
		}

		return stringBuffer.toString();
	}
}
