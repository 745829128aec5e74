/*
 * Quick phrase popup titled "快捷" that shows the given strings as a selectable list. The selection
 * is read back through the SelectionDialog base.
 */
package com.garladex.r.shortcut.popup;

import android.content.Context;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.SelectionDialog;
import com.garladex.ui.list.AssignPickerList;

import java.util.ArrayList;

public final class ShortcutListPanel extends SelectionDialog {
    /**
     * 生成物件。
     * 
     * @param context - 待放置的元件。
     * @param texts - 顯示的文字列表。
     */
    public ShortcutListPanel(Context context, ArrayList<String> texts) {
        super(context, "快捷", texts, PanelSize.POPUP_FULL, null, false);
    }

    @Override
    public MenuGridView createList(ArrayList items, PanelSize type, Object tag) {
        // No list is built when the items are null.
        return items == null ? null : new AssignPickerList(getContext(), items, type);
    }
}
