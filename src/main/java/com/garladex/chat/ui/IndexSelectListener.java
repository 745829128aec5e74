/*
 * Handles a task index chosen in the task name popup. It forwards the index to the shortcut bar's
 * callback, then closes that popup and clears the bar's reference to it.
 */
package com.garladex.chat.ui;

import com.garladex.base.PanelContainer;
import com.garladex.r.shortcut.popup.IndexCallback;
import com.garladex.r.shortcut.popup.TaskNamePanel;

final class IndexSelectListener implements IndexCallback {
    public void onIndexSelected(int index) {
        ShortcutCallback callback = bar.callback;
        if (callback != null)
            callback.onTaskSelected(index);
        
        // The popup is removed only when a container is set; otherwise the bar keeps its reference
        // to it.
        PanelContainer container = bar.container;
        if (container != null) {
            TaskNamePanel taskPanel = bar.taskPanel;
            if (taskPanel != null) {
                container.removePanel(taskPanel);
                // Clearing the reference lets the next click on the task button build a fresh
                // panel.
                bar.taskPanel = null;
            }
        }
    }

    IndexSelectListener(ShortcutBar shortcutBar) {
        bar = shortcutBar;
    }

    final ShortcutBar bar;
}
