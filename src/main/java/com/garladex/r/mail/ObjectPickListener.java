/*
 * Forwards each onSelected from the grid, with the same view, to the owning ObjectPickDialog's
 * onItemSelected.
 */
package com.garladex.r.mail;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

final class ObjectPickListener implements MenuGridViewListener {
	
	final ObjectPickDialog dialog;
	
	ObjectPickListener(ObjectPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSelected(MenuGridView view) {
		dialog.onItemSelected(view);
	}
}
