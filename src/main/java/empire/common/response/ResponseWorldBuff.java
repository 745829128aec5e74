/*
 * Decodes a world-buff reply: the header, an operation byte and, only for a successful operation
 * 1, a ResultList whose resultCode and message come from an int and a string before the ShopBuff
 * entries are appended.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;
import empire.common.data.ResultList;
import empire.common.data.ShopBuff;

/**
 * 世界BUFF功能请求的响应
 */
public final class ResponseWorldBuff extends ControlMsgResponse {

	/**
	 * 请求的操作类型
	 */
	public byte operation;

	/**
	 * 世界BUFF列表
	 */
	public ResultList shop;
	
	public ResponseWorldBuff() {
		super((short) 24, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		operation = reader.readByte();
		
		// A negative rtCode or any other operation leaves shop null and stops reading after the
		// operation byte.
		if (rtCode >= 0 && operation == 1 ) {
			shop = new ResultList();
			shop.resultCode = reader.readInt();
			shop.message = reader.readString();
			shop.addAll( reader.readList(ShopBuff.class) );
		}
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("ResponseWorldBuff: ");
		buf.append("rtCode=").append(rtCode).append(" ");
		buf.append("rtText=").append(rtText).append(" ");
		buf.append("op=").append(operation);
		
		// Repeats the decode condition and adds a null check on shop, so an undecoded reply prints
		// no shop section.
		if (rtCode >= 0 && operation == 1 && shop != null ) {
			buf.append(" shop[");
			buf.append(" shopId=").append( shop.resultCode );
			buf.append(" shopName=").append( shop.message );
			buf.append(shop).append("]");
		}

		return buf.toString();
	}
}
