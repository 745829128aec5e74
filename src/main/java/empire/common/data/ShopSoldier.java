/*
 * Decodes a purchasable soldier offer and keys it by monsterId. The wire order differs from the
 * field order: level comes before spirit, and the info string follows the three prices. The record
 * ends with a short duration in minutes and a long expiry time, which toString formats through
 * DateUtil.
 */
package empire.common.data;

import empire.common.codec.ByteReader;
import empire.common.util.DateUtil;

import java.io.IOException;

public class ShopSoldier extends AbstractKeyed {

	public int monsterId;

	public String name;

	public int spirit;

	public byte level;

	public int hpMax;

	public int mpMax;

	public String info;

	public int money1;

	public int money2;

	public int money3;
	
	/** 有效时间（分钟） */
	public short expireMinutes;
	
	/** 过期时间*/
	public long expireDate;

	@Override
	public void fromBytes(byte data[]) throws IOException {
		ByteReader byteData = new ByteReader(data);

		monsterId = byteData.readInt();
		name = byteData.readString();
		// Level is read as one byte before the int spirit. Swapping these two reads would misalign
		// everything that follows.
		level = byteData.readByte();
		spirit = byteData.readInt();
		hpMax = byteData.readInt();
		mpMax = byteData.readInt();

		money1 = byteData.readInt();
		money2 = byteData.readInt();
		money3 = byteData.readInt();
		info = byteData.readString();

		// expireDate is taken as sent. Nothing here derives it from expireMinutes.
		expireMinutes = byteData.readShort();
		expireDate = byteData.readLong();
	}

	@Override
	public Object getKey() {
		return monsterId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("ShopSoldier ");
		sb.append("monsterId=").append(monsterId);
		sb.append(" money1=").append(money1);
		sb.append(" money2=").append(money2);
		sb.append(" money3=").append(money3);

		sb.append(" name=").append(name);
		sb.append(" level=").append(level);
		sb.append(" spirit=").append(spirit);
		sb.append(" hpMax=").append(hpMax);
		sb.append(" mpMax=").append(mpMax);
		sb.append(" info=").append(info);
		sb.append(" expireMinutes=").append(expireMinutes);
		sb.append(" expireDate=").append(DateUtil.formatTime(expireDate));

		return sb.toString();
	}
}
