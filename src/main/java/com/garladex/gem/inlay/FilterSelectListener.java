/*
 * Filter-bar callback of the decompose screen: it stores the chosen type on the screen, then
 * reloads the list for that type.
 */
package com.garladex.gem.inlay;

import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.r.filter.FilterData;
import com.garladex.ui.FilterType;

import app.util.Logger;

final class FilterSelectListener implements OnItemTypeChangeListener {

    final DecomposeScreen screen;

    FilterSelectListener(DecomposeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onItemTypeChanged(ItemTypeSelector selector, FilterData data) {
        String s = (new StringBuilder("FilterButton is selected: button=")).append(selector).append(" filter=").append(data).toString();
        Logger.logDebug();
        // The cast expects the FilterData type to be a FilterType; anything else throws
        // ClassCastException.
        FilterType ftype = (FilterType) data.getType();
        // Setting the field first means a later onShow reloads with the same filter.
        screen.filter = ftype;
        screen.setFilter(ftype);
    }
}
