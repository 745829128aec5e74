/*
 * No-op event with no payload that still accepts children.
 */
package app.event;

import java.io.DataInputStream;

/**
 * 无操作事件
 */
public final class NoopEvent extends Event {
	@Override
	public final int getType() {
		return 10;
	}

	@Override
	public final void read(DataInputStream dis) {
	}

	@Override
	public final boolean isTerminal() {
		return false;
	}
}
