/*
 * Accepts a game data packet and does nothing with it. Any packet, of any type, yields 0.
 */
package com.garladex.handler;

import empire.common.control.ControlMessage;
import empire.common.control2.GameData;
import empire.common.control3.PacketHolder;

public final class NoOpHandler extends PacketHolder {

	public NoOpHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet != null && this.packet instanceof GameData) {
		}
		return 0;
	}
}
