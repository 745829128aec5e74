/*
 * Connects the equipment-type selector to the improve panel. Each selection change casts the
 * filter's type to FilterType and asks the panel to reload its item list for that type.
 */
package com.garladex.ui.improve;

import app.util.Logger;

import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.ui.FilterType;
import com.garladex.r.filter.FilterData;

final class FilterListener implements OnItemTypeChangeListener {
	final ItemImprovePanel panel;

	FilterListener(ItemImprovePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemTypeChanged(ItemTypeSelector widget, FilterData filter) {
		String msg = "FilterButton is selected: button="+widget + " filter="+filter;
		Logger.logDebug();
		FilterType type = (FilterType)filter.getType();
		
		
		panel.onFilterChanged(type);
	}}
