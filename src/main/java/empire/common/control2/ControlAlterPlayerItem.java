/*
 * Decodes a change to one attribute of an item in an equipment slot, type code 125. The body is a
 * 16-bit slot position, a 32-bit item id, a one-byte attribute id and a 32-bit value. toString
 * lists the item id before the slot, which is not the wire order.
 */
package empire.common.control2;

import empire.common.codec.ByteReader;
import empire.common.control.ControlMessage;

import java.io.IOException;

/**
 * 角色属性装备物品的修改通知
 * 
 */
public final class ControlAlterPlayerItem extends ControlMessage {
	/**装备格位置**/
	public short bagPos;
    /** 物品ID  */	
	public int itemId;
	/** 属性ID */
	public byte attrId;
	/** 属性改变值  */
	public int value;

	public ControlAlterPlayerItem() {
		super((short) 125);
	}

	@Override
	public void fromBytes(byte[] bytes) throws IOException {
		ByteReader in = new ByteReader(bytes);
		msgType = in.readShort();
		bagPos = in.readShort();
		itemId = in.readInt();
		attrId = in.readByte();
		value = in.readInt();
	}
	
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("ControlAlterPlayerItem: itemId=");
		sb.append(itemId);
		sb.append(" bagPos=");
		sb.append(bagPos);
		sb.append(" attrID=");
		sb.append(attrId);
		sb.append(" value=");
		sb.append(value);
		return sb.toString();
	}
}
