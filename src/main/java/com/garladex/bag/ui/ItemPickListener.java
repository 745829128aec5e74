/*
 * Forwards grid picks to BagPanel.setSelectedItem. A null pick is ignored, so a grid pick never
 * clears the selection.
 */
package com.garladex.bag.ui;

import empire.common.data.PlayerItem;

final class ItemPickListener implements ItemSelectionListener {
    final BagPanel panel;

    ItemPickListener(final BagPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemSelected(PlayerItem item) {
        if (item != null) {
            panel.setSelectedItem(item);
        }
    }
}
