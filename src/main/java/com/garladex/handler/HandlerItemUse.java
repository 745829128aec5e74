/*
 * Answers a ControlSecretPlace message with op 1 by sending MsgWorldAction.createType20() over
 * NetworkConnection; other ops and packet types are ignored, and 0 is returned.
 */
package com.garladex.handler;

import app.util.Logger;

import com.garladex.login.NetworkConnection;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlSecretPlace;
import empire.common.control3.PacketHolder;
import empire.common.message.MsgWorldAction;

public final class HandlerItemUse extends PacketHolder {
	public HandlerItemUse(ControlMessage packet) { super(packet); }

	@Override
	public int getType() {
		Logger.logDebug();
		if (this.packet != null && this.packet instanceof ControlSecretPlace) {
			ControlSecretPlace cSec = (ControlSecretPlace)this.packet;
			byte op = cSec.op;
			switch (op) {
			case 1:
				Logger.logDebug();
				{
					NetworkConnection.send(MsgWorldAction.createType20());					
				}
				break;
			}
		}
		return 0;
	}
}
