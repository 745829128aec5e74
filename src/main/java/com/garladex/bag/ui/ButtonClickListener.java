/*
 * Handles clicks on the action buttons. Each click dispatches event 2, then passes the button's
 * view id to the panel. The id goes on to the listener unless handleSetting dealt with it as a
 * compare toggle.
 */
package com.garladex.bag.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ButtonClickListener implements View.OnClickListener {
	final ItemActionPanel panel;

	ButtonClickListener(ItemActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);
		int id = v.getId();
		boolean forward = this.panel.handleSetting(id);
		if (forward) {
			this.panel.notifyAction(id);
		}
	}

}
