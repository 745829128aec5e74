/*
 * Hero event carrying two IDs; it accepts no children and adds both IDs to the debug summary.
 */
package app.event;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 英雄事件
 */
public final class HeroEvent extends Event {

	public int normalID = 0;

	public int heroID = 0;

	@Override
	public final int getType() {
		return 12;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		// normalID is read before heroID; each comes from one signed byte, so values span -128 to
		// 127.
		normalID = dis.readByte();
		heroID = dis.readByte();
	}

	@Override
	public final boolean isTerminal() {
		return true;
	}

	@Override
	public final String summary() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.summary());
		sb.append(" normalID=").append(normalID);
		sb.append(" heroID=").append(heroID);
		return sb.toString();
	}
}
