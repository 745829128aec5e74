/*
 * Handles taps on EmojiPanel icons. It plays a sound, and only when a listener is set does it
 * pulse the icon and report the view id, which EmojiPanel sets to the icon's resource id.
 */
package com.garladex.chat.ui;

import android.view.View;

import app.util.ViewFactory;
import com.garladex.bgm.EventDispatcher;

final class EmojiClickListener implements View.OnClickListener {
	final EmojiPanel emojiPanel;

	EmojiClickListener(final EmojiPanel emojiPanel) {
		this.emojiPanel = emojiPanel;
	}

	@Override
	public final void onClick(final View view) {
		EventDispatcher.getInstance().playEffect(2);

		if (emojiPanel.listener != null) {
			ViewFactory.pulseSmall(view);

			int selectedEmojiId = view.getId();
			emojiPanel.listener.onEmojiSelected(selectedEmojiId);
		}
	}
}
