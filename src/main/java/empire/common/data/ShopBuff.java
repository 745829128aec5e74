/*
 * Decodes a shop buff offer from a byte array as a buff id followed by three int prices, money1 to
 * money3. The record is keyed by buffId through getKey.
 */
package empire.common.data;

import empire.common.codec.ByteReader;

import java.io.IOException;

public class ShopBuff extends AbstractKeyed {

	/** Buff的ID */
	public int buffId;

	public int money1;

	public int money2;

	public int money3;

	@Override
	public void fromBytes(byte data[]) throws IOException {
		ByteReader byteData = new ByteReader(data);

		buffId = byteData.readInt();

		money1 = byteData.readInt();
		money2 = byteData.readInt();
		money3 = byteData.readInt();

	}

	@Override
	public Object getKey() {
		// The int is autoboxed to Integer, so keys compare by value through equals and hashCode.
		return buffId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" ShopBuff: ");
		sb.append("buffID=").append(buffId);
		sb.append(" money1=").append(money1);
		sb.append(" money2=").append(money2);
		sb.append(" money3=").append(money3);
		return sb.toString();
	}
}
