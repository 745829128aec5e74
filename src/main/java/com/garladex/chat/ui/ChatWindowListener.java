/*
 * Refresh callback that ChatWindow registers on its ChannelTabBar.
 */
package com.garladex.chat.ui;

public interface ChatWindowListener {
	void onRefresh();
}
