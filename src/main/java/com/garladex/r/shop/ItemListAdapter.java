/*
 * Grid of shop items whose cells are ItemPopup panels. The display mode given to the constructor
 * goes to the superclass, and createButton builds a cell only when it receives an ItemDisplayMode.
 */
package com.garladex.r.shop;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.ItemDisplayMode;
import com.garladex.r.popup.button.ItemPopup;

import java.util.List;

public final class ItemListAdapter extends MenuGridView {
    public ItemListAdapter(Context context, List itemList, PanelSize panelSize, ItemDisplayMode displayMode) {
        super(context, itemList, panelSize, displayMode);
    }

    @Override
    protected final InfoPanel createButton(PanelSize panelSize, Object obj) {
        if (obj == null || !(obj instanceof ItemDisplayMode)) {
            // Null or any other object yields no cell.
            return null;
        }
        return new ItemPopup(getContext(), panelSize, (ItemDisplayMode) obj);
    }
}
