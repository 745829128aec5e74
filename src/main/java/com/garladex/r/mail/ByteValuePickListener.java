/*
 * Adapts MenuGridViewListener to ByteValuePickDialog: each onSelected call is passed, with the
 * same grid view, to the dialog's onItemSelected.
 */
package com.garladex.r.mail;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

final class ByteValuePickListener implements MenuGridViewListener {
	
	final ByteValuePickDialog dialog;
	
	ByteValuePickListener(ByteValuePickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSelected(MenuGridView view) {
		dialog.onItemSelected(view);
	}
}
