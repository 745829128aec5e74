/*
 * Decodes bag slot operations, type code 102, where a one-byte op selects which fields follow.
 * Only the fields listed for that op are filled and the others are left untouched, so readers must
 * check op first.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;
import empire.common.data.PlayerItem;

import java.io.IOException;

/**
 * 背包格操作相关消息
 * 
 */
public final class ControlBag extends ControlMessage {
	public final static byte OP_CHANGE = 1;
	public final static byte OP_SWAP = 2;
	public final static byte OP_SET = 3;

	/** 操作类型，定义如上 */
	public byte op;

	/** OP_CHANGE, OP_SWAP */
	public short slotPos1;

	/** OP_SWAP */
	public short slotPos2;

	/** OP_CHANGE */
	public int itemId;

	/** OP_CHANGE */
	public byte itemCount;

	/** OP_SET */
	public PlayerItem playerItem;

	public ControlBag() {
		super((short) 102);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		this.msgType = in.readShort();
		this.op = in.readByte();
		// An op outside 1 to 3 reads nothing more and leaves every payload field untouched.
		switch (op) {
		case OP_CHANGE:
			this.slotPos1 = in.readShort();
			// For OP_CHANGE the count byte comes before the item id on the wire, the reverse of
			// the field declarations.
			this.itemCount = in.readByte();
			this.itemId = in.readInt();
			break;
		case OP_SWAP:
			this.slotPos1 = in.readShort();
			this.slotPos2 = in.readShort();
			break;
		case OP_SET:
			this.playerItem = (PlayerItem)in.readObject(PlayerItem.class);
			break;
		}
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("ControlBag: rtCode=");
		sb.append(" op=[");
		sb.append(op);
		sb.append("]");
		// Prints op in brackets, then a label and only that op's fields; unknown ops get no label.
		switch (op) {
		case OP_CHANGE:
			sb.append("CHANGE");
			sb.append(" slotPos1=");
			sb.append(slotPos1);
			sb.append(" itemID=");
			sb.append(itemId);
			sb.append(" itemCount=");
			sb.append(itemCount);
			break;
		case OP_SWAP:
			sb.append("SWAP");
			sb.append(" slotPos1=");
			sb.append(slotPos1);
			sb.append(" slotPos2=");
			sb.append(slotPos2);
			break;
		case OP_SET:
			sb.append("SET");
			sb.append(" playerItem=");
			sb.append(playerItem);
			break;
		default:
			break;
		}
		return sb.toString();
	}
}
