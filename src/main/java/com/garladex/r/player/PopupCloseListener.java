package com.garladex.r.player;

import com.garladex.bag.ui.ItemActionListener;

import empire.common.data.PlayerItem;

/**
 * Clears the popup's selected item when the action panel closes; actions reported through onAction
 * are ignored.
 */
final class PopupCloseListener implements ItemActionListener {
	final ItemPopup owner;

	PopupCloseListener(ItemPopup owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onClose() {
		this.owner.clearItem();
	}

	@Override
	public final void onAction(int action, PlayerItem item) {
	}
}
