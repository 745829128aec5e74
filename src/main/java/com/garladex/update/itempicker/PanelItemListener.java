/*
 * Forwards each non-null item picked in the grid to the panel's toggleItem, which shows or hides
 * that item's detail.
 */
package com.garladex.update.itempicker;

import empire.common.data.Item;

final class PanelItemListener implements ItemSelectListener {

	final ItemSelectPanel panel;

	PanelItemListener(ItemSelectPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemSelected(Item item) {
		if (item != null)
			panel.toggleItem(item);
	}
}
// PanelItemListener
