/*
 * Handles an item chosen in the item picker. It forwards the item to the shortcut bar's callback,
 * then removes the picker from the bar's container.
 */
package com.garladex.chat.ui;

import com.garladex.base.PanelContainer;
import com.garladex.r.shortcut.popup.ItemCallback;
import com.garladex.r.shortcut.popup.ItemPickerPanel;

import empire.common.data.PlayerItem;

final class ItemSelectListener implements ItemCallback {
    public void onItemSelected(PlayerItem item) {
        ShortcutCallback callback = bar.callback;
        if (callback != null) {
            callback.onItemSelected(item);
            // This cleanup is nested inside the callback check, so with no callback set the picker
            // stays open and the bar keeps its reference.
            PanelContainer container = bar.container;
            if (container != null) {
                ItemPickerPanel itemPanel = bar.itemPanel;
                if (itemPanel != null) {
                    container.removePanel(itemPanel);
                    bar.itemPanel = null;
                }
            }
        }
    }

    ItemSelectListener(ShortcutBar shortcutBar) {
        bar = shortcutBar;
    }

    final ShortcutBar bar;
}
