/*
 * Passes the type chosen in the item-type selector to BagPanel.setFilter, which reloads the list.
 * The data's type is cast to FilterType, so any other type would throw.
 */
package com.garladex.bag.ui;

import com.garladex.dialog.ItemTypeSelector;
import com.garladex.dialog.OnItemTypeChangeListener;
import com.garladex.r.filter.FilterData;
import com.garladex.ui.FilterType;

final class FilterListener implements OnItemTypeChangeListener {
    final BagPanel panel;

    FilterListener(final BagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemTypeChanged(ItemTypeSelector selector, FilterData data) {
        FilterType type = (FilterType) data.getType();
        this.panel.setFilter(type);
    }
}
