package com.garladex.chat.ui;

/**
 * Receives the channel number picked from the channel button row.
 */
public interface ChannelCallback {
	void onChannelSelected(int channel);
}
