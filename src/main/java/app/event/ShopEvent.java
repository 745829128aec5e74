/*
 * Shop event carrying a shop type byte, a four-byte shop ID and an icon byte. It accepts no
 * children, and Event.hasShopEvent and Event.hasVipShop find it in a tree by its type code.
 */
package app.event;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 商店事件
 */
public final class ShopEvent extends Event {
	public int shopType = 0;
	public int shopID = 0;
	public int icon = 0;

	@Override
	public final int getType() {
		return 7;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		shopType = dis.readByte();
		shopID = dis.readInt();
		icon = dis.readByte();
	}

	@Override
	public final boolean isTerminal() {
		return true;
	}

	@Override
	public final String summary() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.summary());
		sb.append(" shopType=").append(shopType);
		sb.append(" shopID=").append(shopID);
		sb.append(" icon=").append(icon);
		return sb.toString();
	}
}
