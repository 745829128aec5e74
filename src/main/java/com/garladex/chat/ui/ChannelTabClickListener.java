/*
 * Plays a sound effect, then passes the clicked view's id to ChannelTabBar.selectTab, so each tab
 * view's id must identify its tab.
 */
package com.garladex.chat.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ChannelTabClickListener implements View.OnClickListener {
	final ChannelTabBar channelTabs;

	ChannelTabClickListener(final ChannelTabBar channelTabs) {
		this.channelTabs = channelTabs;
	}

	@Override
	public final void onClick(final View view) {
		EventDispatcher.getInstance().playEffect(2);
		int tabId = view.getId();
		ChannelTabBar.selectTab(channelTabs, tabId);
	}
}
