package com.garladex.chat.ui;

import android.view.View;

import com.garladex.actor.ChatManager;

/**
 * Applies a channel picked in the button bar: it updates the input panel, hides the bar and stores
 * the channel as ChatManager's channelType.
 */
final class ChannelChangeListener implements ChannelCallback {
	final ChatPanel chatPanel;

	ChannelChangeListener(final ChatPanel chatPanel) {
		super();
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onChannelSelected(final int channel) {
		if (this.chatPanel.messageView != null) {
			this.chatPanel.messageView.onFaceSelected(channel);
			this.chatPanel.messageView.resetFace();
		}
		this.chatPanel.channelBar.setVisibility(View.GONE);
		// The cast narrows the value to a byte; the values 1 to 5 in channelOrder fit.
		ChatManager.getInstance().channelType = (byte) channel;
	}
}
