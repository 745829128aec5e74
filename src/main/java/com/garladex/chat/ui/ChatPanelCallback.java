/*
 * Reacts to taps on the pet, player, mission and item spans of chat rows in ChatPanel2. A pet tap
 * becomes packet 111 carrying the pet id. The other taps open a popup on the panel returned by
 * ChatPanel2.currentPopup; if that is null, the popup is built but never added.
 */
package com.garladex.chat.ui;

import app.core.ActionPool;
import app.core.Packet;
import app.mission.io.MissionManager;
import app.mission.model.MissionInfo;
import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.r.chat.TaskInfoDialog;
import com.garladex.r.filter.FilterEntry;
import com.garladex.dialog.DefaultListPopup;
import com.garladex.dialog.PanelSize;
import com.garladex.text.Descriptions;
import com.garladex.display.format.LevelLabel;
import com.garladex.gesture.WorldManager;
import empire.common.data.Item;

import java.util.ArrayList;

final class ChatPanelCallback implements ChatItemListener {
	final ChatPanel2 chatPanel;

	ChatPanelCallback(final ChatPanel2 chatPanel) {
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onPetClick(int petId) {
		Packet packet = new Packet(111);
		packet.value = petId;
		ActionPool.recycle(packet);
	}

	@Override
	public final void onPlayerClick(int playerId, String playerName) {
		// Ids below 10000 get no menu, and neither does a tap without a name, because the name is
		// passed to the popup and stored as the tag that ChatMenuListener requires.
		if (playerId < 10000 || playerName == null)
			return;

		// No menu for the local player
		if (playerId == WorldManager.playerId)
			return;

		// Build menu entries
		ArrayList<FilterEntry> menuEntries = new ArrayList<FilterEntry>();
		String[] hints = LevelLabel.HINT_LABELS;
		for (int i = 0; i < hints.length; i++) {
			menuEntries.add(new FilterEntry(hints[i], 0));
		}

		// Extra entry when the local player is a guild leader
		PlayerView localPlayer = WorldManager.getInstance().player;
		// Only a guild leader gets this entry; its label matches the one ChatMenuListener turns
		// into packet 149.
		if (localPlayer != null && localPlayer.isGuildLeader()) {
			String lockLabel = Descriptions.getString(2131099983);
			menuEntries.add(new FilterEntry(lockLabel, 0));
		}

		DefaultListPopup listPopup = new DefaultListPopup(chatPanel.getContext(), playerName, menuEntries,
				PanelSize.POPUP_FULL);
		// ChatMenuListener.onResult reads the tag and id back, and it ignores the choice unless
		// the tag is a String.
		listPopup.setTag(playerName); // Store name for later
		listPopup.setId(playerId); // Store ID for lookup

		listPopup.setListener(chatPanel.menuListener);

		PanelContainer parent = ChatPanel2.currentPopup();
		if (parent != null) {
			parent.addPanel(listPopup);
		}
	}

	@Override
	public final void onMissionClick(int missionId) {
		// Display the mission in a TaskInfoDialog
		MissionInfo mission = MissionManager.getMission(missionId);
		if (mission != null) {
			TaskInfoDialog taskDialog = new TaskInfoDialog(chatPanel.getContext(), mission, null, false, false);
			// ChatPopupListener closes this dialog whenever the panel reports a change.
			taskDialog.setListener(chatPanel.popupListener);

			PanelContainer parent = ChatPanel2.currentPopup();
			if (parent != null) {
				parent.addPanel(taskDialog);
			}
		}
	}

	@Override
	public final void onItemClick(int itemId) {
		// An item id the cache does not know leaves the tap without effect.
		Item item = GameDataCache.getInstance().getItem(itemId);
		if (item != null) {
			ItemInfoPopup popup = new ItemInfoPopup(chatPanel.getContext(), item);
			PanelContainer parent = ChatPanel2.currentPopup();
			if (parent != null) {
				parent.addPanel(popup);
			}
		}
	}
}
