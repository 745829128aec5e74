/*
 * Decodes a trade-house change, type 131: op 1 carries a TradeGood, op 2 a good id, and other ops
 * nothing further.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.TradeGood;

import java.io.IOException;

/**
 * 交易行
 * 
 * 
 */
public final class ControlTradeHouse extends ControlMessage {

	public byte op;
	public TradeGood good;
	public int goodId;

	public ControlTradeHouse() {
		super((short) 131);
	}

	public final void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		msgType = bis.readShort();
		op = bis.readByte();

		// Only the field for the current op is set; the other keeps any earlier value, and
		// toString prints just the field for the op.
		switch (op) {
			case 1:
				good = (TradeGood) bis.readObject(TradeGood.class);
				break;
			case 2:
				goodId = bis.readInt();
				break;
			default:
				break;
		}
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ControlTradeHouse: op=").append(op);

		switch (op) {
			case 1:
				sb.append(" good=").append(good);
				break;
			case 2:
				sb.append(" goodID=").append(goodId);
				break;
			default:
				break;
		}

		return sb.toString();
	}
}
