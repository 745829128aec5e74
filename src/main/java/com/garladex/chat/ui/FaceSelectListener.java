package com.garladex.chat.ui;

import com.garladex.display.format.Kind;

/**
 * Inserts the picked emoji into the input panel as a FACE span holding the emoji index; the pick
 * is ignored while there is no input panel.
 */
final class FaceSelectListener implements EmojiListener {
	final ChatPanel chatPanel;

	FaceSelectListener(final ChatPanel chatPanel) {
		super();
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onEmojiSelected(final int faceIndex) {
		if (this.chatPanel.messageView != null) {
			this.chatPanel.messageView.insertSpan(Kind.FACE, faceIndex);
		}
	}
}
