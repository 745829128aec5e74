package com.garladex.r.shortcut.popup;

/**
 * Receives the index chosen in TaskNamePanel.
 */
public interface IndexCallback {
    /**
     * 當選取到編號事件。
     * @param index 選取的編號。
     */
    void onIndexSelected(int index);
}
