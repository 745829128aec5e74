/*
 * Handles the input panel's events: sending text, and toggling the channel row, the emoji grid and
 * the shortcut bar. Sending reads channelType, targetId and a one-shot flag from ChatManager, then
 * builds a packet of type 121 and hands it to ActionPool.recycle.
 */
package com.garladex.chat.ui;

import android.view.View;
import android.view.ViewParent;

import app.core.ActionPool;
import app.core.GameThread;
import app.core.Packet;
import app.engine.util.InputHelper;

import com.garladex.actor.ChatManager;
import com.garladex.base.PanelContainer;
import com.garladex.ui.Dialogs;

final class ChatSendListener implements ChatInputListener {
	final ChatPanel chatPanel;

	ChatSendListener(final ChatPanel chatPanel) {
		super();
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onSend(final String msg) {
		// Null or empty text gets a toast and nothing is sent; text made only of whitespace
		// passes.
		if (msg != null && !"".equals(msg)) {
			final byte channel = ChatManager.getInstance().channelType;
			int receiver = ChatManager.getInstance().targetId;
			// channelType 2 needs a chosen target, so a negative targetId stops the send.
			if (channel == 2 && receiver < 0) {
				Dialogs.showToast("\u8bf7\u5148\u9009\u62e9\u79c1\u804a\u5bf9\u8c61\uff01");
				return;
			}
			// The enabled flag applies to one message only: it replaces the receiver with 11, is
			// cleared at once, and the shortcut bar's toggle is set to match.
			if (ChatManager.getInstance().enabled) {
				receiver = 11;
				ChatManager.getInstance().enabled = false;
				final boolean enabled = ChatManager.getInstance().enabled;
				this.chatPanel.targetPanel.setToggleSelected(enabled);
			}
			// ChatManager's prefix goes in front of every message.
			final String fullMessage = ChatManager.getInstance().getPrefix()
					+ msg;
			final Packet packet = new Packet(121);
			// Packet layout: value is the channel type, subValue is the receiver, text is the full
			// message.
			packet.value = channel;
			packet.subValue = receiver;
			packet.text = fullMessage;
			ActionPool.recycle(packet);
		} else {
			Dialogs.showToast("\u4e0d\u80fd\u53d1\u7a7a\u6d88\u606f\uff01");
		}
	}

	@Override
	public final void onFaceToggle(final boolean visible) {
		final byte channel = ChatManager.getInstance().channelType;
		if (visible) {
			// The row is rebuilt before it is shown, so the current channel is the one left out.
			this.chatPanel.channelBar.setChannel(channel);
			this.chatPanel.channelBar.setVisibility(View.VISIBLE);
		} else {
			this.chatPanel.channelBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onItemToggle(final boolean visible) {
		if (visible) {
			// The keyboard is dismissed only when the emoji grid opens, not when it closes.
			InputHelper.hideKeyboard(GameThread.activity);
			this.chatPanel.faceGrid.setVisibility(View.VISIBLE);
		} else {
			this.chatPanel.faceGrid.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onShortcutToggle(final boolean enabled) {
		if (enabled) {
			this.chatPanel.targetPanel.animateSlide(true);
			this.chatPanel.targetPanel.setVisibility(View.VISIBLE);
			// The shortcut bar gets the panel's parent as its container when that parent is a
			// PanelContainer, and null otherwise.
			final ViewParent parent = this.chatPanel.getParent();
			PanelContainer container = null;
			if (parent != null && parent instanceof PanelContainer) {
				container = (PanelContainer) parent;
			}
			this.chatPanel.targetPanel.setContainer(container);
		} else {
			this.chatPanel.targetPanel.animateSlide(false);
			this.chatPanel.targetPanel.setVisibility(View.GONE);
		}
	}
}
