/*
 * Passes a picker-list selection to the panel. Only a non-null PlayerItem is applied, and the
 * improve button state is refreshed after it is set, because setSelected leaves the button alone.
 */
package com.garladex.ui.improve;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import empire.common.data.PlayerItem;

final class ItemSelectListener implements MenuGridViewListener {
    
	final ItemImprovePanel panel;
	
	ItemSelectListener(ItemImprovePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onSelected(MenuGridView ui) {
		Object item = ui.getSelectedItem();
		if( item != null) {
			if(item instanceof PlayerItem) {
				PlayerItem selectedItem = (PlayerItem) item;
				
				this.panel.setSelected(selectedItem);
				
				panel.refreshButtonState();
				
			}
		}
	}}
