/*
 * Builds a row of toggle buttons, one for each channel in a fixed order except the channel
 * currently in use, and passes clicks to a ChannelCallback through one shared click listener.
 * Calling setChannel rebuilds the row so that the new current channel drops out of it.
 */
package com.garladex.chat.ui;

import android.content.Context;

import app.config.Canvas2;
import app.ui.text.TextLabel;

import com.garladex.base.PanelContainer;
import com.garladex.display.format.LevelLabel;
import com.garladex.ui.WidgetFactory;

public final class ChannelButtonBar extends PanelContainer {
	/**
	 * Display order of the channel numbers; its length minus one is the number of buttons.
	 */
	private static final int[] channelOrder;

	ChannelCallback listener;

	private TextLabel[] buttons;

	OnClickListener clickListener;

	/**
	 * Channel left out of the row; it must be one of channelOrder's values so that exactly four
	 * buttons fill the array.
	 */
	private int channel;

	static {
		channelOrder = new int[] { 1, 3, 5, 4, 2 };
	}

	public ChannelButtonBar(final Context context, final int channel) {
		super(context);
		this.clickListener = new ChannelButtonClickListener(this);
		this.channel = channel;
		this.setBackgroundResource(2130837603);
		this.setPadding(0, 0, 0, 0);
		this.buildButtons();
	}

	/**
	 * Design size of 480 by 60, which ChatPanel scales to the screen when it adds the bar.
	 */
	public static int getDesignWidth() {
		return 480;
	}

	public static int getDesignHeight() {
		return 60;
	}

	private void buildButtons() {
		final int[] support = ChannelButtonBar.channelOrder;
		final int channelCount = support.length;
		final int channelNum = channelCount - 1;
		if (this.buttons == null) {
			this.buttons = new TextLabel[channelNum];
		} else {
			// On a rebuild, the old buttons are removed from the view before new ones are created.
			for (final TextLabel button : this.buttons) {
				this.removeView(button);
			}
		}
		final int buttonWidth = 100, buttonHeight = 40;
		// Spreads the buttons over 470 design pixels: (470 - 4*100)/3 + 100 = 123, so the buttons
		// start at x 5, 128, 251 and 374.
		final int stride = (470 - channelNum * buttonWidth) / (channelNum - 1)
				+ buttonWidth;
		int selfIndex = 0;
		for (final int i : support) {
			if (i != this.channel) {
				final String title = LevelLabel.label(i);
				final TextLabel button = WidgetFactory
						.createSizedToggle(this, this.clickListener, i,
								2130837703,
								2130837704, true, title,
								buttonWidth, buttonHeight, 5 + selfIndex
										* stride, 10);
				button.setTextColor(-1);
				this.buttons[selfIndex] = button;
				++selfIndex;
			}
		}
	}

	public final void setChannel(final int channel) {
		this.channel = channel;
		this.buildButtons();
	}

	public final void setListener(final ChannelCallback listener) {
		this.listener = listener;
	}

	@Override
	public final void render(final Canvas2 canvas) {
	}

	@Override
	public final void release() {
	}
}
