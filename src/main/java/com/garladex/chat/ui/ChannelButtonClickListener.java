package com.garladex.chat.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

/**
 * Plays a click sound for any channel button and then, if the bar has a listener, reports the
 * clicked view's id as the chosen channel.
 */
final class ChannelButtonClickListener implements View.OnClickListener {
	final ChannelButtonBar owner;

	ChannelButtonClickListener(final ChannelButtonBar owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClick(final View view) {
		EventDispatcher.getInstance().playSound(2);
		if (this.owner.listener != null) {
			this.owner.listener.onChannelSelected(view.getId());
		}
	}
}
