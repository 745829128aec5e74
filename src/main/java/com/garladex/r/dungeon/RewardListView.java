/*
 * Lists the given dungeon ids in a full-size popup grid and builds each cell as a DungeonButton.
 * createButton ignores its size and data arguments.
 */
package com.garladex.r.dungeon;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.DungeonButton;

import java.util.ArrayList;

/**
 * 副本列表
 * 
 * 
 */
public final class RewardListView extends MenuGridView {

    public RewardListView(Context context, ArrayList<Integer> data) {
        super(context, data, PanelSize.POPUP_FULL, null);
    }

    @Override
    protected final InfoPanel createButton(PanelSize size, Object data) {
        return new DungeonButton(getContext());
    }
}
