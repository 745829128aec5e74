/*
 * On tap, if the slot has a pet, hands an ItemListMessage to ActionPool.recycle with code 66, arg1
 * set to the pet's id and arg2 set to 0; an empty slot does nothing.
 */
package com.garladex.pet.ui;

import android.view.View;

import app.core.ActionPool;
import com.garladex.base.ItemListMessage;

final class PetInfoClickListener implements View.OnClickListener {
    final PetSlotView2 owner;

    PetInfoClickListener(PetSlotView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.pet != null) {
            ItemListMessage action = new ItemListMessage(66);
            action.arg1 = owner.pet.id;
            action.arg2 = 0;
            ActionPool.recycle(action);
        }
    }
}
