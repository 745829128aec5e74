/*
 * Decodes the reply to creating a payment order: the common header followed by two ints, the order
 * id and a payInfoId, both read regardless of the result code.
 */
package empire.common.response;

import java.io.IOException;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMsgResponse;

/**
 * 创建订单的响应
 */
public final class ResponseCreatePayOrder extends ControlMsgResponse {

	/**
	 * 订单ID
	 */
	public int orderId;

	/**
	 * Second int of the body, read straight after orderId; swapping these two reads would swap the
	 * values.
	 */
	public int payInfoId;
	
	public ResponseCreatePayOrder() {
		super((short) 49, "");
	}

	public void fromBytes(byte data[]) throws IOException {
		ByteReader reader = new ByteReader(data);

		msgType = reader.readShort();
		rtCode = reader.readShort();
		rtText = reader.readString();

		orderId = reader.readInt();
		payInfoId = reader.readInt();
	}

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();

		stringBuffer.append("ResponseCreatePayOrder:");
		stringBuffer.append(" rtCode=").append(rtCode);
		stringBuffer.append(" rtText=").append(rtText);
		stringBuffer.append(" orderID=").append(orderId);
		stringBuffer.append(" payInfoId=").append( payInfoId );

		return stringBuffer.toString();
	}
}
