/*
 * ChatWindow registers this on its ChannelTabBar; each refresh request clears the window's message
 * list if it exists.
 */
package com.garladex.chat.ui;

final class ChatWindowCallback implements ChatWindowListener {
	final ChatWindow chatWindow;

	ChatWindowCallback(final ChatWindow chatWindow) {
		this.chatWindow = chatWindow;
	}

	@Override
	public final void onRefresh() {
		if (chatWindow.messageList != null) {
			chatWindow.messageList.clearContent();
		}
	}
}
