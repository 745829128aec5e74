/*
 * Reacts to a change of the formula-type filter by reloading the panel's formulas for the newly
 * chosen type.
 */
package com.garladex.gem.inlay;

import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.ui.FilterType;
import com.garladex.r.filter.FilterData;

final class CraftTypeSelectListener implements OnItemTypeChangeListener
{

	CraftTypeSelectListener(GemCraftPanel p)
	{
		this.panel = p;
	}

	@Override
	public final void onItemTypeChanged(ItemTypeSelector itemTypeSelector,
			FilterData filterData)
	{
		// The filter data's type must be a FilterType or the cast throws; the panel's current
		// showAll flag is passed through unchanged.
		FilterType type = (FilterType) filterData.getType();
		this.panel.loadFormulas(type, this.panel.showAll);
	}

	final GemCraftPanel panel;
}
