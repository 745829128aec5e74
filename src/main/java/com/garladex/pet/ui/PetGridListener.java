/*
 * Records the cell chosen in a pet grid as the owning adapter's touchView, dispatching event 2
 * only when a cell is present.
 */
package com.garladex.pet.ui;

import app.util.Logger;
import com.garladex.bgm.EventDispatcher;

final class PetGridListener implements SlotSelectListener {

    PetGridListener(PetGridAdapter adapter) {
        this.owner = adapter;
    }

    final PetGridAdapter owner;

    @Override
    public final void onSlotSelected(StatusCellView cell) {
        if (cell != null) {
            EventDispatcher.getInstance().dispatch(2);
        }
        // A null cell is stored too, which clears the previous selection.
        this.owner.touchView = cell;
        String message = "PetGridViewListener: touchView setTo=" + this.owner.touchView;
        Logger.logDebug();
    }
}
