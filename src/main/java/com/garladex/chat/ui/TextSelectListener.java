/*
 * Passes the quick phrase chosen in a selection dialog to the shortcut bar's callback. A null
 * selection, a non-string selection or no callback makes it do nothing.
 */
package com.garladex.chat.ui;

import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;

final class TextSelectListener implements SelectionCallback {
    public void onResult(SelectionDialog dialog) {
        Object item = dialog.getSelectedItem();
        if (item != null) {
            if (item instanceof String) {
                String text = (String) item;
                if (bar.callback != null)
                    bar.callback.onTextSelected(text);
            }
        }
    }

    TextSelectListener(ShortcutBar shortcutBar) {
        bar = shortcutBar;
    }

    final ShortcutBar bar;
}
