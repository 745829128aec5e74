package com.garladex.pet.ui;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.base.ItemListMessage;

final class PetSlotClickListener3 implements View.OnClickListener {
    final PetSlotView2 owner;

    PetSlotClickListener3(PetSlotView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // owner.pet is read at click time, so the packet carries the slot's current pet, which may
        // be null.
        Packet packet = new ItemListMessage(145);
        packet.payload = owner.pet;
        ActionPool.recycle(packet);
    }
}
