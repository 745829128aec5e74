package app.engine.event.model;

import app.event.Event;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A fight in an NPC's script. When isContinue is set, the outcome picks the branch that follows:
 * the first child on a win, the second on a loss.
 */
public final class BattleEvent extends Event {
	public boolean isContinue = false;

	@Override
	public final int getType() {
		return 15;
	}

	@Override
	public final void read(DataInputStream dis) throws IOException {
		isContinue = dis.readBoolean();
	}

	public final void toggle(boolean win) {
		setActiveChild(win ? 0 : 1);
	}
}
