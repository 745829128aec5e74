/*
 * Opens a pet picker when one of the upgrade dialog's slot views is tapped. It offers the player's
 * pets except the pet being upgraded and any id already in selectedIds. The tapped view's id is
 * its slot index, which PetPickListener uses to fill the right slot. When the player has no pets,
 * or no pets remain as candidates, the same toast is shown instead.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.PanelSize;
import com.garladex.text.Descriptions;
import com.garladex.r.popup.button.SpriteDisplayPopup;
import com.garladex.ui.Dialogs;
import com.garladex.gesture.WorldManager;

import empire.common.data.PetData;
import app.util.Logger;

import java.util.ArrayList;

final class PetSlotClickListener implements android.view.View.OnClickListener {
    final PetUpgradeDialog owner;

    PetSlotClickListener(PetUpgradeDialog petUpgradeDialog) {
        this.owner = petUpgradeDialog;
    }

    @Override
    public final void onClick(View view) {
        Logger.logDebug();
        // Only slot views open the picker; any other view is ignored.
        if (!(view instanceof SpriteDisplayPopup)) {
            Logger.logDebug();
            return;
        }
        int id = view.getId();
        PlayerView playerView = WorldManager.getInstance().player;
        if (playerView == null) {
            Logger.logDebug();
            return;
        }
        ArrayList pets = playerView.getPetList();
        if (pets == null || pets.size() <= 0) {
            Dialogs.showToast(Descriptions.resourceString(2131100214));
            return;
        }
        // offer every pet except the one being upgraded and those already picked
        ArrayList candidates = new ArrayList();
        for (Object item : pets) {
            PetData petData = (PetData) item;
            // Null entries in the player's list are skipped.
            if (petData != null && this.owner.pet.id != petData.id) {
                boolean alreadySelected = false;
                // After pet 5 is picked into slot 2, selectedIds holds 5, so a later tap on any
                // slot leaves pet 5 out.
                for (int i : this.owner.selectedIds) {
                    if (petData.id == i) {
                        alreadySelected = true;
                    }
                }
                if (!alreadySelected) {
                    candidates.add(petData);
                }
            }
        }
        if (candidates.size() <= 0) {
            Dialogs.showToast(Descriptions.resourceString(2131100214));
            return;
        }
        PetPickDialog petPickDialog = new PetPickDialog(this.owner.getContext(), "选择宠物", candidates, PanelSize.POPUP_FULL);
        petPickDialog.setListener(new PetPickListener(this.owner, id));
        this.owner.addPanel(petPickDialog);
    }
}
