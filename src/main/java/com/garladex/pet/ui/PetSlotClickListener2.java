/*
 * Opens a pet picker when an empty pet slot is clicked, so that a pet can be chosen for that
 * position. The picker lists the available pets and carries the slot's view id, which
 * PetListItemListener reads back when a choice arrives. With no available pets, a toast says so
 * instead.
 */
package com.garladex.pet.ui;

import android.view.View;

import app.util.Logger;
import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

import java.util.ArrayList;

final class PetSlotClickListener2 implements View.OnClickListener {

    PetSlotClickListener2(PetListDialog dialog) {
        this.dialog = dialog;
    }

    final PetListDialog dialog;

    @Override
    public final void onClick(View view) {
        String message = "click:" + view.getId();
        Logger.logDebug();
        // Clicks from views other than slot views are only logged.
        if (!(view instanceof PetSlotView2)) {
            Logger.logDebug();
        } else {
            PetSlotView2 slotView = (PetSlotView2) view;
            // Slots that already hold a pet do nothing here.
            if (slotView.getPet() == null) {
                Logger.logDebug();
                PanelContainer container = this.dialog.getContainer();
                // Without a container to host it, no picker opens.
                if (container != null) {
                    WorldManager.getInstance();
                    ArrayList petsNod = WorldManager.getAvailablePets();
                    if (petsNod != null && petsNod.size() > 0) {
                        PetPickDialog pickerDialog = new PetPickDialog(this.dialog.getContext(), Descriptions.resourceString(R.string.str_go_into_battle_pet),
                        		petsNod,PanelSize.POPUP_FULL);
                        pickerDialog.setId(view.getId());
                        pickerDialog.setListener(this.dialog.petItemListener);
                        container.addPanel(pickerDialog);
                    } else {
                        Dialogs.showToast(Descriptions.resourceString(R.string.str_no_other_pet));
                    }
                }
            }
        }
    }
}
