/*
 * Turns picks from the shortcut bar into input content: tasks, pets and items go in as typed spans
 * that carry their id, and quick messages are appended as plain text.
 */
package com.garladex.chat.ui;

import app.util.Logger;

import com.garladex.display.format.Kind;

import empire.common.data.PetData;
import empire.common.data.PlayerItem;

final class ChatInsertListener implements ShortcutCallback {
	final ChatPanel chatPanel;

	ChatInsertListener(final ChatPanel chatPanel) {
		super();
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onTaskSelected(final int missionId) {
		// Without an input panel, the pick is ignored.
		if (this.chatPanel.messageView != null) {
			this.chatPanel.messageView.insertSpan(Kind.MISSION, missionId);
			String s = "";
			s = s + "insertMission, missionID = " + missionId;
			Logger.logDebug();
		}
	}

	@Override
	public final void onPetSelected(final PetData data) {
		// There is no null check here or in onTextSelected, so messageView and data must be
		// non-null.
		this.chatPanel.messageView.insertSpan(Kind.PET, data.id);
		String s = "";
		s = s + "insertPet, pet = " + data;
		Logger.logDebug();
	}

	@Override
	public final void onItemSelected(final PlayerItem item) {
		if (this.chatPanel.messageView != null) {
			// The span holds the item's itemId, not the item object.
			this.chatPanel.messageView.insertSpan(Kind.ITEM, item.itemId);
			String s = "";
			s = s + "insertItem, item = " + item.toString();
			Logger.logDebug();
		}
	}

	@Override
	public final void onTextSelected(final String quickMsg) {
		this.chatPanel.messageView.appendText(quickMsg);
		String s = "";
		s = s + "insertQuickMsg, quickMsg = " + quickMsg;
		Logger.logDebug();
	}
}
