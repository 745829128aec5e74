/*
 * Builds the whole chat screen as one vertical column: message history, shortcut bar, channel
 * button row, input panel and emoji grid, with only the history and input shown at first. Each
 * child reports to a small listener class that holds a reference back to this panel and works on
 * its package-private fields, so those listeners decide which hidden part appears. Channel state
 * lives in ChatManager, which the panel reads when it builds the channel row and when it resets
 * the input.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.util.ScreenInfo;

import com.garladex.actor.ChatChannel;
import com.garladex.actor.ChatManager;

import empire.common.data.ChatMessage;

public final class ChatPanel extends LinearLayout {
	/**
	 * Message history; its addMessageRow and refresh are reached through receiveMessage and
	 * clearContent.
	 */
	ChatPanel2 contentView;

	ShortcutBar targetPanel;

	ChannelButtonBar channelBar;

	ChatInputPanel messageView;

	EmojiPanel faceGrid;

	private ShortcutCallback insertListener;

	private ChannelCallback channelListener;

	private EmojiListener faceListener;

	private ChatInputListener sendListener;

	private ChatCommandListener channelSelectListener;

	public ChatPanel(final Context context) {
		super(context);
		this.insertListener = new ChatInsertListener(this);
		this.channelListener = new ChannelChangeListener(this);
		this.faceListener = new FaceSelectListener(this);
		this.sendListener = new ChatSendListener(this);
		this.channelSelectListener = new ChatChannelSelectListener(this);
		// 1 is LinearLayout.VERTICAL and 80 is Gravity.BOTTOM, so the visible children stay packed
		// at the bottom.
		this.setOrientation(1);
		this.setGravity(80);

		(this.contentView = new ChatPanel2(this.getContext()))
				.setListener(this.channelSelectListener);
		this.addSized(this.contentView, 480, 630);

		(this.targetPanel = new ShortcutBar(this.getContext()))
				.setCallback(this.insertListener);
		this.addSized(this.targetPanel, ShortcutBar.getDesignWidth(),
				ShortcutBar.getDesignHeight());
		this.targetPanel.setVisibility(View.GONE);

		final byte type = ChatManager.getInstance().channelType;
		// The row is built from the current channelType, so that channel has no button.
		this.channelBar = new ChannelButtonBar(this.getContext(), type);
		this.addSized(this.channelBar, ChannelButtonBar.getDesignWidth(),
				ChannelButtonBar.getDesignHeight());
		this.channelBar.setVisibility(View.GONE);
		this.channelBar.setListener(this.channelListener);

		this.messageView = new ChatInputPanel(this.getContext());
		this.messageView.setListener(this.sendListener);
		this.addSized(this.messageView, ChatInputPanel.getPanelWidth(),
				ChatInputPanel.getPanelHeight());
		this.faceGrid = new EmojiPanel(this.getContext());
		this.faceGrid.setListener(this.faceListener);
		this.addSized(this.faceGrid, EmojiPanel.getPanelWidth(),
				EmojiPanel.getPanelHeight());
		this.faceGrid.setVisibility(View.GONE);
	}

	public static int getDesignWidth() {
		return 480;
	}

	public static int getDesignHeight() {
		return 690;
	}

	/**
	 * Converts design pixels to screen pixels, truncating the result: a width of 480 at scaleX 1.5
	 * becomes 720.
	 */
	private void addSized(final View child, final int width, final int height) {
		this.addView(child, (int) (width * ScreenInfo.scaleX),
				(int) (height * ScreenInfo.scaleY));
	}

	public final void receiveMessage(final ChatMessage message) {
		if (this.contentView != null) {
			// The history receives the tab channel (ChatManager.channel), which is separate from
			// the channelType used for sending.
			final ChatChannel channel = ChatManager.getInstance().channel;
			this.contentView.addMessageRow(message, channel);
		}
	}

	public final void clearContent() {
		if (this.contentView != null) {
			this.contentView.refresh();
		}
	}

	/**
	 * Hides the channel row and pushes channelType into the input panel; ChatChannelSelectListener
	 * calls this after setting channelType to 2.
	 */
	public final void resetChannel() {
		if (this.channelBar != null) {
			this.channelBar.setVisibility(View.GONE);
		}
		final byte type = ChatManager.getInstance().channelType;
		if (this.messageView != null) {
			this.messageView.onFaceSelected(type);
			this.messageView.resetFace();
		}
	}

	public final void refreshTarget() {
		if (this.targetPanel != null) {
			this.targetPanel.refreshExpBar();
		}
	}
}
