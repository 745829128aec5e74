package com.garladex.r.events;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.RoleInfoButton;

import java.util.ArrayList;

/**
 * List page view for displaying activity items in a grid
 */
public final class DungeonListPage extends MenuGridView {

    public DungeonListPage(Context context, ArrayList items) {
        super(context, items, PanelSize.POPUP_FULL, null);
    }

    /**
     * Create info panel for each item
     */
    @Override
    protected final InfoPanel createButton(PanelSize size, Object data) {
        // The data argument is unused; every cell is a RoleInfoButton of the given size.
        return new RoleInfoButton(getContext(), size);
    }
}
