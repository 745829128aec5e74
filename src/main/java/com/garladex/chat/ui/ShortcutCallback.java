package com.garladex.chat.ui;

import empire.common.data.PetData;
import empire.common.data.PlayerItem;

/**
 * Receives the choices made in the bar's popups. The task index is the tab index chosen in
 * TaskNamePanel.
 */
public interface ShortcutCallback {
    /**
     * 當選取到任務事件。
     * 
     * @param taskIndex
     *            - 第幾項內容。
     */
    void onTaskSelected(int taskIndex);

    /**
     * 當選取物品時。
     * 
     * @param item
     *            - 物品資訊。
     */
    void onItemSelected(PlayerItem item);

    /**
     * 當選取快捷語時。
     * 
     * @param text
     *            - 快捷語文字。
     */
    void onTextSelected(String text);

    /**
     * 當選取寵物時。
     * 
     * @param pet
     *            - 寵物資訊。
     */
    void onPetSelected(PetData pet);
}
