/*
 * Passes the chosen tab index to the task name panel's IndexCallback; it does nothing when no
 * callback is set.
 */
package com.garladex.r.shortcut.popup;

import com.garladex.r.chat.TabChangeListener;

final class TaskNameSelectListener implements TabChangeListener {
    public void onTabSelected(int tabIndex) {
        if (panel.callback != null)
            panel.callback.onIndexSelected(tabIndex);
    }

    TaskNameSelectListener(TaskNamePanel taskNamePanel) {
        panel = taskNamePanel;
    }

    final TaskNamePanel panel;
}
