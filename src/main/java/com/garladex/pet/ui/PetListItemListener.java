/*
 * Receives the pet chosen in the picker opened for an empty slot and asks for that pet to be
 * placed there.
 */
package com.garladex.pet.ui;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import com.garladex.base.ItemListMessage;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import empire.common.data.PetData;

final class PetListItemListener implements SelectionCallback {
    //宠物选择框选择一个宠物后回调
    PetListItemListener(PetListDialog dialog) {
        this.dialog = dialog;
    }

    final PetListDialog dialog;

    @Override
    public final void onResult(SelectionDialog selectionDialog) {
        // The picker's id is the slot position set by PetSlotClickListener2, so it also indexes
        // petSlots.
        int propId = selectionDialog.getId();
        String message = "###ID(Position 0~4)=" + propId;
        Logger.logDebug();
        Object selected = selectionDialog.getSelectedItem();
        // Selections that are missing or are not pets are ignored.
        if (selected != null && selected instanceof PetData) {
            PetData petData = (PetData) selected;
            PetSlotView2 slot = (PetSlotView2)this.dialog.petSlots.get(propId);
            if (slot != null) {
                // Uses the same message type 66 as a click on a filled slot, with arg2 set to 1
                // instead of 0.
                Packet packet = new ItemListMessage(66);
                packet.arg1 = petData.id;
                packet.arg2 = 1;
                packet.arg3 = propId;
                ActionPool.recycle(packet);
            }
        }
    }
}
