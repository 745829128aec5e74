/*
 * Horizontal strip of chat tabs in which each position stands for a ChatChannel: index 0 is ALL,
 * then WORLD, COUNTRY, PRIVATE, TEAM, AREA and SYSTEM up to index 6. buildTabs picks the starting
 * tab from ChatManager's current channel. selectTab maps the other way, writing the channel back
 * and asking the listener to refresh.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.widget.LinearLayout;

import app.util.ScreenInfo;

import com.garladex.actor.ChatChannel;
import com.garladex.actor.ChatManager;
import com.garladex.display.format.LevelLabel;

public final class ChannelTabBar extends LinearLayout {
	ChannelTab[] tabs;

	ChatWindowListener listener;

	/**
	 * -1 means that no tab is selected.
	 */
	int selectedIndex;

	private OnClickListener tabClickListener;

	public ChannelTabBar(final Context context) {
		super(context);
		this.selectedIndex = -1;
		this.tabClickListener = new ChannelTabClickListener(this);
		this.buildTabs();
	}

	public static int getTabBarWidth() {
		return 470;
	}

	/** Selects the tab at the given index and switches the chat channel to match. */
	static void selectTab(final ChannelTabBar bar, final int index) {
		// A null tab array, or reselecting the current tab, changes nothing and triggers no
		// refresh.
		if (bar.tabs != null && index != bar.selectedIndex) {
			if (bar.selectedIndex >= 0 && bar.selectedIndex < bar.tabs.length) {
				bar.tabs[bar.selectedIndex].setSelected(false);
			}
			// An out-of-range index still clears the old highlight, but it leaves selectedIndex at
			// -1 and the channel unchanged.
			if (index >= 0 && index < bar.tabs.length) {
				bar.selectedIndex = index;
				bar.tabs[bar.selectedIndex].setSelected(true);
				final ChatManager manager = ChatManager.getInstance();
				ChatChannel channel;
				switch (index) {
				case 0: {
					channel = ChatChannel.ALL;
					break;
				}
				case 1: {
					channel = ChatChannel.WORLD;
					break;
				}
				case 2: {
					channel = ChatChannel.COUNTRY;
					break;
				}
				case 3: {
					channel = ChatChannel.PRIVATE;
					break;
				}
				case 4: {
					channel = ChatChannel.TEAM;
					break;
				}
				case 5: {
					channel = ChatChannel.AREA;
					break;
				}
				case 6: {
					channel = ChatChannel.SYSTEM;
					break;
				}
				// Index 0 and any unmapped index both give ALL.
				default: {
					channel = ChatChannel.ALL;
					break;
				}
				}
				manager.channel = channel;
				if (bar.listener != null) {
					bar.listener.onRefresh();
				}
			} else {
				bar.selectedIndex = -1;
			}
		}
	}

	public static int getTabBarHeight() {
		return 60;
	}

	private void buildTabs() {
		final String[] tabLabels = LevelLabel.ITEM_LABELS;
		final int tabCount = tabLabels.length;
		// Each tab gets an equal share of 470 design pixels, rounded down, which is then scaled to
		// screen pixels by ScreenInfo.
		final int designTabWidth = ChannelTabBar.getTabBarWidth() / tabCount;
		final int designTabHeight = ChannelTabBar.getTabBarHeight();
		this.tabs = new ChannelTab[tabCount];
		for (int i = 0; i < tabCount; ++i) {
			final ChannelTab tab = new ChannelTab(this, this.getContext(),
					tabLabels[i]);
			tab.setOnClickListener(this.tabClickListener);
			// A tab's id is its index.
			tab.setId(i);
			addView(tab, (int) (designTabWidth * ScreenInfo.scaleX),
					(int) (designTabHeight * ScreenInfo.scaleY));
			this.tabs[i] = tab;
		}
		final ChatChannel channel = ChatManager.getInstance().channel;
		// ALL, or any channel missing from the switch, starts on tab 0; each case is the inverse
		// of the mapping in selectTab.
		int initIndex = 0;
		switch (channel) {
		case AREA: {
			initIndex = 5;
			break;
		}

		case PRIVATE: {
			initIndex = 3;
			break;
		}

		case WORLD: {
			initIndex = 1;
			break;
		}

		case TEAM: {
			initIndex = 4;
			break;
		}

		case COUNTRY: {
			initIndex = 2;
			break;
		}

		case SYSTEM: {
			initIndex = 6;
			break;
		}
		}
		// Set directly rather than through selectTab, so the channel and listener are not touched
		// at startup; the listener is still null at this point.
		this.selectedIndex = initIndex;
		this.tabs[this.selectedIndex].setSelected(true);
	}

	public final void setListener(final ChatWindowListener listener) {
		this.listener = listener;
	}
}
