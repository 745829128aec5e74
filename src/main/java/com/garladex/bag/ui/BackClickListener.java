/*
 * Forwards a click to the panel's onCancel, which asks the panel's ItemActionListener to close.
 */
package com.garladex.bag.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final ItemActionPanel panel;

	BackClickListener(ItemActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		this.panel.onCancel();
	}

}
