/*
 * MenuView of BattleOption rows. createButtons stores the list and hands it to setItems,
 * createButton builds a MountCell for each item, and isFullWidth maps the menu's selected index
 * back to the stored list.
 */
package com.garladex.battle3;

import android.content.Context;
import android.graphics.Color;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuView;

import java.util.List;

public final class MountListAdapter extends MenuView {
    private List mounts = null;
    protected boolean canSelect = true;

    public MountListAdapter(Context context, boolean canSelect) {
        super(context, MountCell.FULLSCREEN_MODE);
        this.canSelect = canSelect;

        this.enableSeparators();
        final int color = Color.GRAY;


        this.separatorColor = color;
    }

    @Override
    protected final InfoPanel createButton(Object data) {
        // canSelect becomes the cell's showPrice flag.
        InfoPanel panel = new MountCell(getContext(), canSelect);
        panel.bindData(data);
        return panel;
    }

    public final void createButtons(List newstate) {
        mounts = newstate;
        setItems(newstate);
    }

    /**
     * Returns null before createButtons is called, or when the selected index is outside the list,
     * such as a negative index. Elements are cast to BattleOption, so the list must hold only
     * those.
     */
    public final BattleOption isFullWidth() {
        if (this.mounts == null) {
            return null;
        } else {


            int idx = this.getSelectedIndex();
            if (idx < 0 || idx >= this.mounts.size()) {
                return null;
            }
            return (BattleOption) this.mounts.get(idx);


        }
    }
}
