/*
 * Grid of mercenary entries for HireDialog. Each cell is a PlayerCardButton of the given panel
 * size, and createButton ignores the object it receives, matching the null passed to the
 * superclass.
 */
package com.garladex.r.hire;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.PlayerCardButton;

import java.util.List;

public final class HireListAdapter extends MenuGridView {
    public HireListAdapter(Context context, List itemList, PanelSize panelSize) {
        super(context, itemList, panelSize, null);
    }

    @Override
    protected final InfoPanel createButton(PanelSize panelSize, Object obj) {
        return new PlayerCardButton(getContext(), panelSize);
    }
}
