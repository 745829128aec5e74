/*
 * Click handler that logs a debug entry and then closes the panel's item detail, which also clears
 * its selection.
 */
package com.garladex.update.itempicker;

import app.util.Logger;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final ItemSelectPanel panel;

	CloseClickListener(ItemSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		Logger.logDebug();
		panel.clearDetail();
	}

}
// CloseClickListener
