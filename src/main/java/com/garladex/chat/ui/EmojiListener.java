package com.garladex.chat.ui;

/**
 * Callback interface for EmojiPanel events.
 */
public interface EmojiListener {
	/**
	 * Called when user selects an emoji.
	 * @param emoji the emoji resource ID selected
	 */
	void onEmojiSelected(int emoji);
}
