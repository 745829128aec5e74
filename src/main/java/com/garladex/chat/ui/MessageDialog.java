/*
 * Shows one chat message as a single row: a 60-pixel label naming the message's chat type, then a
 * 420-pixel ChatView holding the message text at x 60. Link clicks go to whatever listener
 * setListener hands to the ChatView.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.widget.TextView;

import app.config.Canvas2;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.base.PanelContainer;
import com.garladex.display.format.LevelLabel;

import empire.common.data.ChatMessage;

public final class MessageDialog extends PanelContainer {
	private ChatMessage info;

	private ChatView chatView;

	public MessageDialog(final Context context, final ChatMessage data) {
		super(context);
		this.info = data;
		// chatMsgType 1 is passed to labelWithColor as the system flag.
		final boolean isSys = this.info.chatMsgType == 1;
		final String text = LevelLabel.labelWithColor(this.info.chatType,
				isSys);
		this.layoutParams = ScreenLayout.createLayoutParams(60, -2, 0, 0);
		final TextView typeView = ViewFactory.addText(this, -1, 24.0f, text,
				this.layoutParams);
		typeView.setSingleLine();
		// 17 is Gravity.CENTER.
		typeView.setGravity(17);
		(this.chatView = new ChatView(this.getContext())).showMessage(this.info);
		ViewFactory.setScaledTextSize(this.chatView, 24.0f);
		this.layoutParams = ScreenLayout.createLayoutParams(420, -2, 60, 0);
		this.addView(this.chatView, this.layoutParams);
		// 51 is Gravity.TOP | Gravity.LEFT, so the text starts in the top-left corner.
		this.chatView.setGravity(51);
	}

	@Override
	public final void render(final Canvas2 canvas) {
	}

	public final void setListener(final ChatItemListener itemListener) {
		this.chatView.setItemListener(itemListener);
	}

	@Override
	public final void release() {
	}
}
