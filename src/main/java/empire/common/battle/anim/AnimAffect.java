/*
 * Holds one hit effect of a battle animation, decoded from bytes: the target slot, an attribute id
 * and its change, two sprite ids, the hit type and a text message.
 */
package empire.common.battle.anim;

import empire.common.codec.ByteReader;

import java.io.IOException;

/**
 * 受攻击动画
 */
public class AnimAffect extends AnimBase {

	public short attrId;
	public int changeValue;
	public int atkEffSprId;
	public int targetColSprId;

	public AnimAffect() {}

	public AnimAffect(byte[] data) throws IOException {
		this();
		fromBytes(data);
	}

	/**
	 * Reads target first and atkHitType after the sprite ids, so the inherited fields are filled
	 * in wire order rather than declaration order.
	 */
	public void fromBytes(byte[] data) throws IOException {
		ByteReader bis = new ByteReader(data);

		target = bis.readByte();
		attrId = bis.readShort();
		changeValue = bis.readInt();
		atkEffSprId = bis.readInt();
		targetColSprId = bis.readInt();
		atkHitType = bis.readByte();

		msg = bis.readString();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		return sb.append(" ").append("AnimAffect: target=").append(target).append(" attrID=").append(attrId).append(" changeValue=").append(
				changeValue).append(" atkEffSprID=").append(atkEffSprId).append(" targetColSprID=").append(targetColSprId).append(
				" atkHitType=").append(atkHitType).append(" msg=").append(msg).toString();
	}

}
