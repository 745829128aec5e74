/*
 * Root start event of an event tree, with no payload.
 */
package app.event;

import java.io.DataInputStream;

/**
 * 起始事件，这里定义一个起始的root点
 */
public final class StartEvent extends Event {

	@Override
	public final int getType() {
		return 1;
	}

	@Override
	public final void read(DataInputStream dis) {
	}

}
