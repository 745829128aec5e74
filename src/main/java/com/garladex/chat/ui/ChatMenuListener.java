/*
 * Handles a choice in the player menu built by ChatPanelCallback.onPlayerClick, which stores the
 * player name as the dialog's tag and the player id as its id. The chosen entry's label is matched
 * against localized strings: one match calls the command listener, and the others build a packet
 * that is handed to ActionPool.recycle.
 */
package com.garladex.chat.ui;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.r.filter.FilterEntry;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.text.Descriptions;

final class ChatMenuListener implements SelectionCallback {
	final ChatPanel2 chatPanel;

	ChatMenuListener(final ChatPanel2 chatPanel) {
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onResult(final SelectionDialog dialog) {
		int playerId = dialog.getId();
		Object tag = dialog.getTag();
		// If the tag is not a String, the item is not a FilterEntry, or its label is null, the
		// dialog stays open.
		if (tag != null && (tag instanceof String)) {
			String playerName = (String) tag;
			Object selectedItem = dialog.getSelectedItem();
			if (selectedItem != null && (selectedItem instanceof FilterEntry)) {
				String action = ((FilterEntry) selectedItem).label;
				if (action != null) {
					Packet packet = null;
					if (Descriptions.getString(2131099963).equals(action)) {
						if (chatPanel.listener != null) {
							chatPanel.listener.onCommand(playerId, playerName);
						}
					} else {
						if (Descriptions.getString(2131099982).equals(action)) {
							packet = new Packet(98);
							packet.value = playerId;
						} else if (Descriptions.getString(2131099980).equals(action)) {
							packet = new Packet(92);
							packet.value = playerId;
							packet.subValue = 1;
						} else {
							if (Descriptions.getString(2131099981).equals(action)) {
								packet = new Packet(92);
								packet.value = playerId;
								packet.subValue = 3;
							} else {
								if (Descriptions.getString(2131099983).equals(action)) {
									packet = new Packet(149);
									packet.value = playerId;
								}
							}
						}
					}

					if (packet != null) {
						ActionPool.recycle(packet);
					}
					// Reached for any non-null label, including one that matches no string, so the
					// menu closes even when nothing is sent.
					dialog.removeFromParent(); // Close the menu
				}
			}
		}
	}
}
