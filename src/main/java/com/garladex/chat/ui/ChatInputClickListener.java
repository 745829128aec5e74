/*
 * Handles the four buttons of ChatInputPanel, which tells them apart by the ids 1 to 4 it assigns.
 * Every click flips the button's selected state, the send button included. Ids 1 to 3 report the
 * new state to the panel's listener, and id 4 sends the input text.
 */
package com.garladex.chat.ui;

import android.text.Editable;
import android.view.View;

import app.util.Logger;
import com.garladex.actor.ChatManager;
import com.garladex.bgm.EventDispatcher;

final class ChatInputClickListener implements View.OnClickListener {
	final ChatInputPanel inputPanel;

	ChatInputClickListener(final ChatInputPanel inputPanel) {
		this.inputPanel = inputPanel;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().playEffect(2);

		int buttonId = v.getId();
		// The new state is stored on the view before dispatch, so the listener sees the same value
		// the button now shows.
		boolean newState = !v.isSelected();
		v.setSelected(newState);

		switch (buttonId) {
			case 1:
				// Face emoji button toggled
				if (inputPanel.listener != null) {
					inputPanel.listener.onFaceToggle(newState);
				}
				break;
			case 2:
				// Item table button toggled
				if (inputPanel.listener != null) {
					inputPanel.listener.onItemToggle(newState);
				}
				break;
			case 3:
				// Shortcuts button toggled
				if (inputPanel.listener != null) {
					inputPanel.listener.onShortcutToggle(newState);
				}
				break;
			case 4:
				// Send button clicked
				Editable spanText = inputPanel.input.getText();
				// Encoding happens before the field is cleared; if no listener is set, the text is
				// still cleared and dropped.
				String encodedText = ChatManager.encodeSpans(spanText);

				// Clear input after sending
				inputPanel.input.setText("");

				String inputLog = "IN (Span): " + spanText;
				Logger.logDebug();

				String outputLog = "OUT: " + encodedText;
				Logger.logDebug();

				if (inputPanel.listener != null) {
					inputPanel.listener.onSend(encodedText);
				}
				break;
			default:
				break;
		}
	}
}
