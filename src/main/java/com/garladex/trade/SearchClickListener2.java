/*
 * Click handler for ItemSearchWindow. After dispatching event 2, it opens the sub-popup for a
 * filter button or runs the search.
 */
package com.garladex.trade;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class SearchClickListener2 implements View.OnClickListener {
	final ItemSearchWindow owner;

	SearchClickListener2(ItemSearchWindow window) {
		this.owner = window;
	}

	@Override
	public final void onClick(View v) {
		if (v == null)
			return;

		EventDispatcher.getInstance().dispatch(2);
		int id = v.getId();
		
		switch (id) {
		case ItemSearchWindow.ViewID_TYPE:
			this.owner.showTypePopup();
			break;
		case ItemSearchWindow.ViewID_GRADE:
			this.owner.showLevelPopup();
			break;
		case ItemSearchWindow.ViewID_RARITY:
			this.owner.showRarityPopup();
			break;
		// The keyword is collected before notifying, so criteria holds the field's current text
		// when the listener sees it.
		case ItemSearchWindow.CMD_SEARCH:
			owner.collectKeyword();
			if (owner.listener != null)
				owner.listener.onSearch(owner, owner.criteria);
			break;
		default:
			break;
		}
	}
}
