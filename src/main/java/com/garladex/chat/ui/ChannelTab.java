/*
 * Horizontal tab view pairing a two-state icon button with a fixed white label. ChannelTabBar
 * creates it and drives the highlight through setSelected, which changes only the icon.
 */
package com.garladex.chat.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ViewFactory;
import app.ui.text.StateImageButton;

/**
 * ChannelTab
 * 
 * A single channel tab with button + label
 */
public final class ChannelTab extends LinearLayout {
	private String text;
	private StateImageButton icon;
	final ChannelTabBar channelTabs;

	public ChannelTab(final ChannelTabBar channelTabs, final Context context, final String text) {
		super(context);
		this.channelTabs = channelTabs;
		this.text = text;
		// Orientation 0 is LinearLayout.HORIZONTAL and gravity 17 is Gravity.CENTER, so the icon
		// and label sit side by side, centred.
		this.setOrientation(0);
		this.setGravity(17);

		icon = new StateImageButton(this.getContext(), 2130837712, 2130837713);
		this.addView(icon, 35, 34);

		TextView v = new TextView(this.getContext());
		v.setTextColor(-1);
		ViewFactory.setScaledTextSize(v, 22.0F);

		v.setText(this.text);
		this.addView(v);
	}

	@Override
	public final void setSelected(final boolean selected) {
		if (this.icon != null) {
			this.icon.setSelected(selected);
		}
	}
}
