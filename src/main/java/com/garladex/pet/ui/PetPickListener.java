/*
 * Takes the result of a pet picker opened for one upgrade slot. It writes the chosen pet into that
 * slot's view and its id into the owner's selectedIds at the same index. A null or non-pet
 * selection leaves the slot unchanged.
 */
package com.garladex.pet.ui;

import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;

import empire.common.data.PetData;
import app.util.Logger;

final class PetPickListener implements SelectionCallback {
    final PetUpgradeDialog owner;
    final int slotIndex;

    PetPickListener(PetUpgradeDialog petUpgradeDialog, int i) {
        this.owner = petUpgradeDialog;
        this.slotIndex = i;
    }

    @Override
    public final void onResult(SelectionDialog selectionDialog) {
        Object selected = selectionDialog.getSelectedItem();
        String message = "###" + selected;
        Logger.logDebug();
        if (selected != null && (selected instanceof PetData)) {
            PetData petData = (PetData) selected;
            this.owner.slots[this.slotIndex].setPet(petData);
            this.owner.selectedIds[this.slotIndex] = petData.id;
        }
    }
}
