package com.garladex.r.shortcut.popup;

import app.ui.text.TabSelectListener;

final class TaskNameSelectListener implements TabSelectListener {
    public void onTabSelected(int tabIndex) {
        // The tab index is passed on unchanged.
        if (panel.callback != null)
            panel.callback.onIndexSelected(tabIndex);
    }

    TaskNameSelectListener(TaskNamePanel taskNamePanel) {
        panel = taskNamePanel;
    }

    final TaskNamePanel panel;
}
