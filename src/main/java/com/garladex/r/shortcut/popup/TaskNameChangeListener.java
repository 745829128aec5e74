/*
 * Reads the selected value from a tab panel as an Integer and passes it to the task name panel's
 * IndexCallback, if one is set.
 */
package com.garladex.r.shortcut.popup;

import com.garladex.dialog.TabChangeListener;
import com.garladex.dialog.TabPanel;

final class TaskNameChangeListener implements TabChangeListener {
    public void onChanged(TabPanel panel) {
        // The selection must be a non-null Integer; anything else throws here, before the callback
        // check.
        int value = ((Integer) panel.getSelected()).intValue();
        if (this.panel.callback != null)
            this.panel.callback.onIndexSelected(value);
    }

    TaskNameChangeListener(TaskNamePanel taskNamePanel) {
        panel = taskNamePanel;
    }

    final TaskNamePanel panel;
}
