/*
 * Handles the two talent buttons of PetResetTalentDialog: id 0 requests a single activation and id
 * 1 the batch, both for the dialog's pet id and with no confirm step. Clicks do nothing while the
 * dialog has no pet.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class PetResetTalentClickListener implements View.OnClickListener {
    final PetResetTalentDialog dialog;
    PetResetTalentClickListener(PetResetTalentDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View v) {
        EventDispatcher.getInstance().playEffect(2);
        if(dialog.pet != null) {
            int id = v.getId();
            if(id == 0) {
                PetResetTalentDialog.requestResetTalent(dialog.pet.id);
            } else if(id == 1) {
                PetResetTalentDialog.requestResetTalentMany(dialog.pet.id);
            }
        }
    }
}
