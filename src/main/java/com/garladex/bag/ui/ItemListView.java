/*
 * Lists, in a menu grid of bag-style item buttons, the bag's items from position 30 up to lastSlot
 * that pass the current filter. Grid selection maps back to PlayerItem objects through
 * filteredItems. setDataSource and updateEmptyLabel rebuild the list, and selection by bag
 * position searches it.
 */
package com.garladex.bag.ui;

import android.content.Context;

import app.core.GameThread;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.r.popup.button.ItemSlotButton;
import com.garladex.ui.FilterType;
import com.garladex.ui.ItemFilter;

import empire.common.data.ItemBag;
import empire.common.data.PlayerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the bag's items that match the current filter. Grid index i shows filteredItems.get(i).
 */
public final class ItemListView extends MenuGridView {

	protected ItemBag dataSource = null;

	/**
	 * Rebuilt in place on each update and handed to reloadItems.
	 */
	protected List<PlayerItem> filteredItems = new ArrayList<PlayerItem>();

	/**
	 * setFilter only stores the filter; call updateEmptyLabel afterwards to apply it.
	 */
	private FilterType filter = FilterType.ALL;

	public ItemListView(Context context, PanelSize panelSize) {
		super(context, null, panelSize, null);
	}

	@Override
	protected final InfoPanel createButton(PanelSize btnSize, Object data) {
		// Every cell is the same bag-style button; data is ignored.
		return new ItemSlotButton(GameThread.context, btnSize,
				ItemMenuType.BAG);
	}

	public final void setFilter(FilterType f) {
		this.filter = f;
	}

	public final void setSelectedItem(PlayerItem item) {
		if (item != null) {
			// Searches by bag position, so nothing happens when the item is filtered out.
			selectItemById(item.slotPos);
		}
	}

	public final void setDataSource(ItemBag dataSource) {
		this.dataSource = dataSource;
		this.updateEmptyLabel();
	}

	public final void selectItemById(short index) {
		int selectdIndex = -1;

		if (this.filteredItems != null) {
			for (int i = 0; i < filteredItems.size(); i++) {
				PlayerItem item = filteredItems.get(i);
				if (item != null && item.slotPos == index) {
					selectdIndex = i;
					break;
				}
			}
		}
		// No match leaves the current selection unchanged.
		if (selectdIndex >= 0) {
			this.setSelectedIndex(selectdIndex);
		}
	}

	public final void updateEmptyLabel() {
		// With no data source, the previous list is reloaded as it is.
		if (dataSource != null) {
			this.filteredItems.clear();
			// The range is inclusive: lastSlot 35 scans positions 30 to 35, skipping empty ones.
			for (short i = 30; i <= dataSource.lastSlot; i++) {
				PlayerItem item = dataSource.getItem(i);
				if (item != null) {
					if (ItemFilter.matchesFilter(item.getItem(),
							this.filter)) {
						filteredItems.add(item);
					}
				}
			}
		}

		this.reloadItems(filteredItems);
	}

	/**
	 * Returns the item at the grid's selected index, or null when the index is outside the list.
	 */
	public final PlayerItem isFullWidth() {
		if (filteredItems != null) {
			int index = this.getSelectedIndex();
			if (index >= 0 && index < filteredItems.size()) {
				return filteredItems.get(index);
			}
		}
		return null;
	}

}
