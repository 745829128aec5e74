/*
 * Decodes a shop item offer from a byte array as an item id followed by three int prices, money1
 * to money3. The record is keyed by itemId through getKey.
 */
package empire.common.data;

import empire.common.codec.ByteReader;

import java.io.IOException;

public class ShopItem2 extends AbstractKeyed {

	public int itemId;

	public int money1;

	public int money2;

	public int money3;

	@Override
	public void fromBytes(byte data[]) throws IOException {
		ByteReader byteData = new ByteReader(data);
		itemId = byteData.readInt();
		money1 = byteData.readInt();
		money2 = byteData.readInt();
		money3 = byteData.readInt();
	}

	@Override
	public Object getKey() {
		// The int is autoboxed to Integer, so two offers for the same itemId produce equal keys.
		return itemId;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(" itemID=").append(itemId);
		sb.append(" money1=").append(money1);
		sb.append(" money2=").append(money2);
		sb.append(" money3=").append(money3);
		return sb.toString();
	}
}
