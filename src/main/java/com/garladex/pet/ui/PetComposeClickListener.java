/*
 * When tapped, dispatches event 2 on EventDispatcher and hands packet 63 to ActionPool.recycle,
 * carrying the compose view's selected pet; PetComposeView uses it for its continue button.
 */
package com.garladex.pet.ui;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.bgm.EventDispatcher;

final class PetComposeClickListener implements View.OnClickListener {
    final PetComposeView owner;

    PetComposeClickListener(PetComposeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        EventDispatcher.getInstance().dispatch(2);
        Packet action = new Packet(63);
        action.obj = owner.getSelectedPet();
        ActionPool.recycle(action);
    }
}
