/*
 * Handles clicks on pet slots that already hold a pet. It finds the slot view in the dialog's slot
 * list by the clicked id and sends an ItemListMessage of type 66 for that pet.
 */
package com.garladex.pet.ui;

import android.view.View;

import app.core.ActionPool;
import app.util.Logger;
import com.garladex.base.ItemListMessage;
import empire.common.data.PetData;

final class PetListClickListener implements View.OnClickListener {
    //已装备的宠物槽点击事件
    PetListClickListener(PetListDialog dialog) {
        this.dialog = dialog;
    }

    final PetListDialog dialog;

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        String message = "###CLICK POS = "+id;
        Logger.logDebug();
        PetSlotView2 slotView=(PetSlotView2)this.dialog.petSlots.get(id);
        if(slotView!=null){
            PetData petData = slotView.getPet();            
            if(petData!=null){
                String petMessage = "###PET ID = "+petData.id;
                Logger.logDebug();
                // arg1 is the pet id and arg3 the slot position; arg2 is 0 here, where
                // PetListItemListener sends 1.
                ItemListMessage packet = new ItemListMessage(66);
                packet.arg1 = petData.id;
                packet.arg2 = 0;
                packet.arg3 = id;
                ActionPool.recycle(packet);
            }
        }
    }
}
