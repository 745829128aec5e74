/*
 * Routes an incoming chat message. Special messages are retyped to chat type 6, and messages of
 * type 1 are queued for speech as player or system. Every message is then added to history and
 * dispatched.
 */
package com.garladex.handler;

import app.util.Logger;
import com.garladex.actor.ChatManager;
import com.garladex.actor.ChatQueue;
import com.garladex.r.ad.hud.SpeakerType;
import empire.common.control.ControlMessage;
import empire.common.control2.Chat;
import empire.common.control3.PacketHolder;
import empire.common.data.ChatMessage;

public final class ItemAddHandler extends PacketHolder {
	
	public ItemAddHandler(final ControlMessage pkg) {
		super(pkg);
	}
	
	@Override
	public final int getType() {
		if (this.packet == null || !(this.packet instanceof Chat))
			return 0;
		
		final ChatMessage msg = ((Chat) this.packet).message;
		
		if (ChatManager.getInstance().isSpecialMessage(msg))
			msg.chatType = 6;
		
		String strDebug = "###" + msg.toString();
		Logger.logDebug();
		
		if (msg.chatMsgType == 1) {
			// Sender ids above 10000 are spoken as players. Ids of 10000 and below, for example
			// 500, are spoken as system.
			if (msg.senderId > 10000)
				ChatQueue.getInstance().enqueue(msg, SpeakerType.PLAYER);
			else
				ChatQueue.getInstance().enqueue(msg, SpeakerType.SYSTEM);
		}
		
		ChatManager.getInstance().addToHistory(msg);
		
		ChatManager.getInstance().dispatchMessage(msg);
		return 0;
	}
}
