/*
 * Receives the answer of the reset-level confirm box. Only for the box with id 0 does it have
 * PetResetLevelDialog request the reset for the dialog's petIndex.
 */
package com.garladex.pet.ui;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class PetResetLevelDialogListener implements OnMessageBoxConfirmListener {
    final PetResetLevelDialog dialog;
    PetResetLevelDialogListener(PetResetLevelDialog owner) {
        dialog = owner;
    }

    @Override
    public void onConfirm(MessageBox box) {
        int id = box.getId();
        if(id == 0) {
            PetResetLevelDialog.requestResetLevel(dialog.petIndex);
        }
    }
}
