/*
 * Handles a battle plan confirmation packet by building its string form and writing a debug log
 * entry. No game state changes, and the result is always 0.
 */
package com.garladex.handler;

import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlBattlePlanOK;
import empire.common.control3.PacketHolder;

public final class DebugHandler extends PacketHolder {
	
	public DebugHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlBattlePlanOK))
			return 0;

		final ControlBattlePlanOK posOK = (ControlBattlePlanOK) this.packet;
		posOK.toString();
		Logger.logDebug();
		return 0;
	}
}
