/*
 * Handles a logout packet by resetting world state. When the return code is negative, it also
 * dispatches event 15 and shows the packet's text as a toast. Every logout packet yields 113,
 * while other packet types yield 0.
 */
package com.garladex.handler;

import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.control2.ControlLogout;
import empire.common.control3.PacketHolder;

public final class ErrorMessageHandler extends PacketHolder {
	
	public ErrorMessageHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof ControlLogout))
			return 0;
		
		WorldManager.getInstance().reset();
		
		final ControlLogout c = (ControlLogout) this.packet;
		if (c.rtCode < 0) {
			EventDispatcher.getInstance().dispatch(15);
			Dialogs.showToast(c.rtText);
		}
		return 113;
	}
}
