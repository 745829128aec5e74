/*
 * Adapts a paged grid of pet slots to a list view, with six slots per page. Each row view gets a
 * fresh SkillSlotGrid filled from the shared pet list, the slot count and the page index. The
 * adapter keeps the last grid it built for refreshStyle. A PetGridListener attached to each grid
 * writes the touched cell back into touchView.
 */
package com.garladex.pet.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;

import app.config.Canvas2;
import app.util.ScreenLayout;

import java.util.ArrayList;

public final class PetGridAdapter extends BaseAdapter {

    private SkillSlotGrid currentGrid = null;
    private ArrayList pets = null;
    private int slotCount; // 格子数量
    /**
     * Last touched cell, written by PetGridListener; it becomes null after a selection with no
     * cell.
     */
    public StatusCellView touchView;

    public final StatusCellView getTouchView() {
        return this.touchView;
    }

    public final void setSlotCount(int count) {
        this.slotCount = count;
    }

    /**
     * Only the most recently built grid is drawn; before any getView call nothing happens.
     */
    public final void refreshStyle(Canvas2 canvas) {
        if (this.currentGrid != null) {
            this.currentGrid.render(canvas);
        }
    }

    public final void setPets(ArrayList pets) {
        this.pets = pets;
    }

    @Override
    public final int getCount() {
        // Pages hold six slots: 24 slots give 24 / 6 = 4 pages, while any other count adds one
        // page, so 12 gives 3 and 13 gives 3.
        int count = this.slotCount / 6;
        if (this.slotCount == 24 && this.slotCount % 6 == 0) {
            return count;
        } else {
            return count + 1;
        }
    }

    @Override
    public final Object getItem(int i) {
        // Rows carry no item object; the position itself is returned.
        return i;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View oldView, ViewGroup parent) {
        AbsoluteLayout view = (AbsoluteLayout) (oldView == null
                ? new AbsoluteLayout(parent.getContext())
                : oldView);
        // A recycled row is emptied, since each call builds a new grid to replace the old one.
        view.removeAllViews();
        SkillSlotGrid grid = new SkillSlotGrid(parent.getContext());
        grid.setSlotListener(new PetGridListener(this));
        grid.setItems(this.pets);
        grid.setFilledCount(this.slotCount);
        grid.setPageIndex(i);
        grid.refreshSlots();
        view.addView(grid, ScreenLayout.SIZED_PARAMS);
        this.currentGrid = grid;
        return view;
    }
}
