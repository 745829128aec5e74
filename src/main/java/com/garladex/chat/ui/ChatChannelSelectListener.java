package com.garladex.chat.ui;

import com.garladex.actor.ChatManager;

/**
 * When a chat command names a target, stores the target's id and name in ChatManager, sets
 * channelType to 2 and lets the panel reset its channel controls.
 */
final class ChatChannelSelectListener implements ChatCommandListener {
	final ChatPanel chatPanel;

	ChatChannelSelectListener(final ChatPanel chatPanel) {
		super();
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onCommand(final int targetId, final String targetName) {
		ChatManager.getInstance().targetId = targetId;
		ChatManager.getInstance().targetName = targetName;
		// For channelType 2, ChatSendListener.onSend requires a non-negative targetId.
		ChatManager.getInstance().channelType = 2;
		this.chatPanel.resetChannel();
	}
}
