package com.garladex.chat.ui;

/**
 * ChatCommandListener
 * 
 * Interface for chat commands from the ChatPanel2.
 */
public interface ChatCommandListener {
	/**
	 * Called when the first entry of a player's menu is chosen
	 * @param playerId id of the selected player
	 * @param playerName Player name associated with command
	 */
	void onCommand(int playerId, String playerName);
}
