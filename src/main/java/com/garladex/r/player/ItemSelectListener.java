package com.garladex.r.player;

import app.util.Logger;

import com.garladex.bag.ui.ItemSelectionListener;

import empire.common.data.PlayerItem;

/**
 * Stores the item picked in the equipment panel on the popup. setItem already refreshes, so the
 * extra refresh shows the same item again.
 */
final class ItemSelectListener implements ItemSelectionListener {
	final ItemPopup owner;

	ItemSelectListener(ItemPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(PlayerItem item) {
		String s = "";
		s = s + "selectItem = " + item.itemId;
		Logger.logDebug();
		this.owner.setItem(item);
		this.owner.refresh();
	}
}
