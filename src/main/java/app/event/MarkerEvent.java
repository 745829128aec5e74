/*
 * Marker event with no payload that never accepts children.
 */
package app.event;

import java.io.DataInputStream;

/**
 * 标记事件，不允许添加子事件
 */
public final class MarkerEvent extends Event {

	@Override
	public final int getType() {
		return 9;
	}

	@Override
	public final void read(DataInputStream dis) {
	}

	@Override
	public final boolean isTerminal() {
		return true;
	}
}
