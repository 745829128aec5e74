/*
 * Routes the text of a ControlSystemMsg by the current stage. An open ChatState receives it as
 * stage message 9. On any other stage it is stored in WorldManager as the session key when level
 * equals DEFAULT_VALUE, or as the account name otherwise. With no current stage nothing happens.
 */
package com.garladex.handler;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

import com.garladex.gesture.WorldManager;
import com.garladex.stage.ChatState;

import empire.common.control.ControlMessage;
import empire.common.control2.ControlSystemMsg;
import empire.common.control3.PacketHolder;

public final class HandlerMessage extends PacketHolder {
	public HandlerMessage(ControlMessage packet) { super(packet); }

	@Override
	public int getType() {
		Logger.logDebug();
		if (this.packet != null && this.packet instanceof ControlSystemMsg) {
			ControlSystemMsg  cMsg = (ControlSystemMsg)this.packet;
			String msgText = "###c.msg = "+cMsg.msg;
			Logger.logDebug();
			String content = cMsg.msg;
			short level = cMsg.level;
			GameThread t = GameThread.getInstance();
			Stage s = t.getCurrentStage();
			if (s != null) { 
				if (s instanceof ChatState) {
					Stage.sendMessage(9, content);
				} else {
					if (level == ControlSystemMsg.DEFAULT_VALUE) {
						WorldManager.setSessionKey(content.toString());
					}else {
						WorldManager.setAccountName(content.toString());
					}
				}
			}
		}
		return 0;
	}
}
