/*
 * Forwards each click on a ButtonRow button to that row's onButtonClicked, passing the clicked
 * view.
 */
package com.garladex.dialog;

import android.view.View;

final class ButtonRowClickListener implements View.OnClickListener {

	final ButtonRow row;

	ButtonRowClickListener(ButtonRow row) {
		this.row = row;
	}

	@Override
	public final void onClick(View v) {
		this.row.onButtonClicked(v);
	}

}
