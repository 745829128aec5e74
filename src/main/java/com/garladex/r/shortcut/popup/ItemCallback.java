/*
 * Receives the player item chosen in an item picker panel.
 */
package com.garladex.r.shortcut.popup;

import empire.common.data.PlayerItem;

public interface ItemCallback {
    /**
     * 當選取到物品事件。
     * 
     * @param item
     *            - 選取的物品資訊。
     */
    void onItemSelected(PlayerItem item);
}
