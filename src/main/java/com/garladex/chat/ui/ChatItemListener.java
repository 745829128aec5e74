package com.garladex.chat.ui;

/**
 * Callbacks for clicks on player, pet, mission and item links in a ChatView.
 */
public interface ChatItemListener {
	void onPlayerClick(int playerId, String playerName);

	void onPetClick(int petId);

	void onMissionClick(int missionId);

	void onItemClick(int itemId);
}
