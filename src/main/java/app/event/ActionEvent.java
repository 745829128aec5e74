/*
 * Action event with no payload; it accepts children and is pass-through, so the content of its
 * children surfaces automatically.
 */
package app.event;

import java.io.DataInputStream;

/**
 * 行为事件
 */
public final class ActionEvent extends Event {
	@Override
	public final int getType() {
		return 11;
	}

	@Override
	public final void read(DataInputStream dis) {
		// nothing
	}

	@Override
	public final boolean isTerminal() {
		return false;
	}

	@Override
	public final boolean isPassThrough() {
		return true;
	}
}
