/*
 * Decodes a payment message with a fixed layout: the message type followed by three ints, payId,
 * payWay and payOrderId, read in that order.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import java.io.IOException;

/**
 * <p>Title: 支付</p>
 * <p>Description: </p>
 */
public final class ControlPay extends ControlMessage {

	/** 支付项ID */
	public int payId;

	/** 支付渠道 */
	public int payWay;

	/** 支付订单ID */
	public int payOrderId;

	public ControlPay() {
		super((short) 136);
	}

	@Override
	public final void fromBytes(byte[] bytes) throws IOException {
        ByteReader reader = new ByteReader(bytes);

		msgType = reader.readShort();
        payId = reader.readInt();
        payWay = reader.readInt();
        payOrderId = reader.readInt();
	}

    /**
     * 打印出。
     */
    @Override
    public final String toString() {
		// Unlike the other messages here, this text has no class-name prefix and starts directly
		// with a space and payId.
		StringBuffer sb = new StringBuffer();
		sb.append(" payId=").append(payId);
		sb.append(" payWay=").append(payWay);
		sb.append(" payOrderId=").append(payOrderId);
		return sb.toString();
	}

}
