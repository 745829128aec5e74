/*
 * Empty event standing for no event at all; it reads nothing and still accepts children.
 */
package app.event;

import java.io.DataInputStream;

/**
 * 空事件，代表没有任何事件
 */
public final class EmptyEvent extends Event {
	@Override
	public final int getType() {
		return 14;
	}

	@Override
	public final void read(DataInputStream dis) {
	}

	@Override
	public final boolean isTerminal() {
		return false;
	}
}
