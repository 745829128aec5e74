/*
 * On a tap in the item list, casts the value returned by the list's isFullWidth call to PlayerItem
 * and makes it the selection; a null value deselects.
 */
package com.garladex.bag.ui;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import empire.common.data.PlayerItem;

// 物品列表-点击事件
final class SelectionListener implements MenuGridViewListener {
    final BagPanel panel;

    SelectionListener(final BagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onSelected(MenuGridView menuGridView) {
        Object data = this.panel.detailView.isFullWidth();
        this.panel.setSelectedItem((PlayerItem) data);
    }
}
