/*
 * Titled dialog wrapping an ItemPickerContent. It receives the bag items to list and holds the
 * callback that the content's click listener uses to report the chosen item.
 */
package com.garladex.r.shortcut.popup;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;

import empire.common.data.PlayerItem;

import java.util.List;

public final class ItemPickerPanel extends BaseDialog {
    public ItemPickerPanel(Context context) {
        super(context, "选择物品", PopupSize.BIG, false, false);

        content = new ItemPickerContent(this, context);
        addContentView(content);
    }

    public void setCallback(ItemCallback callback) {
        this.callback = callback;
    }

    public void setItems(List<PlayerItem> items) {
        // A null or empty list is ignored, so the content keeps whatever it showed before.
        boolean empty = items == null;
        if (!empty)
            empty = items.size() <= 0;
        
        if (!empty && content != null)
            content.setBodyItems(items, false);
    }

    private ItemPickerContent content;
    /**
     * Package-private because ItemPickerClickListener reaches it through the content's owner.
     */
    ItemCallback callback;
}
