/*
 * Reloads the panel's equipment list when the equipment-type filter changes; the filter data's
 * type must be a FilterType or the cast throws.
 */
package com.garladex.gem.inlay;

import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.ui.FilterType;
import com.garladex.r.filter.FilterData;

final class InlayTypeSelectListener implements OnItemTypeChangeListener {
	InlayTypeSelectListener(GemInlayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onItemTypeChanged(ItemTypeSelector itemTypeSelector,
			FilterData filterData) {
		FilterType type = (FilterType) filterData.getType();
		this.panel.loadEquipment(type);
	}

	final GemInlayPanel panel;
}
