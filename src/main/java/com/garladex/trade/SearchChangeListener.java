/*
 * Routes a closed sub-popup's selected index to the matching ItemSearchWindow setter, using the id
 * the popup was tagged with.
 */
package com.garladex.trade;

import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;

final class SearchChangeListener implements SelectionCallback {
	final ItemSearchWindow owner;

	SearchChangeListener(ItemSearchWindow window) {
		this.owner = window;
	}

	@Override
	public final void onResult(SelectionDialog popup) {
		if (popup == null) {
			return;
		}

		int id = popup.getId();
		int index = popup.getSelectedIndex();

		// Cases must match the ids set in showTypePopup (5), showLevelPopup (6) and
		// showRarityPopup (7); any other id is ignored.
		switch (id) {
		case 5:
			owner.setType(index);
			break;
		case 6:
			owner.setGrade(index);
			break;
		case 7:
			owner.setRarity(index);
			break;
		default:
			break;
		}
	}
}
