/*
 * Forwards each click on a pet action button to PetActionDialog.performAction after dispatching
 * event 2, using the clicked view's id as the action code.
 */
package com.garladex.pet.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class PetActionClickListener implements View.OnClickListener {

    PetActionClickListener(PetActionDialog panel) {
        this.dialog = panel;
    }

    final PetActionDialog dialog;

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().dispatch(2);
        int id = view.getId();
        this.dialog.performAction(id);
    }
}
