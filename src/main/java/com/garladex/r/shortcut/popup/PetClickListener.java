/*
 * Handles the pet panel's buttons, acting on the pet selected in its list. Every non-null click
 * dispatches event 2. Id 1 opens the pet's detail view and id 2 reports the pet through the
 * panel's callback. No selected pet logs an error, and any other id does nothing.
 */
package com.garladex.r.shortcut.popup;

import android.view.View;

import app.util.Logger;

import com.garladex.bgm.EventDispatcher;

import empire.common.data.PetData;

final class PetClickListener implements View.OnClickListener {
    public void onClick(View view) {
        if (view != null) {
            EventDispatcher eventManager = EventDispatcher.getInstance();
            eventManager.dispatch(2);
            if (panel.petList != null) {
                int id = view.getId();
                // Read before the id is checked, so both buttons need a selected pet.
                PetData pet = panel.petList.getSelectedData();
                if (pet == null)
                    Logger.logError();
                else {
                    switch (id) {
                        // Ids match the array passed to addButtons in PetPanel; the -1 entry there
                        // has no case and does nothing.
                        case 1:
                            panel.showDetail(pet);
                            break;
                        case 2:
                            if (panel.callback != null)
                                panel.callback.onPetSelected(pet);
                            
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    PetClickListener(PetPanel petPanel) {
        panel = petPanel;
    }

    final PetPanel panel;
}
