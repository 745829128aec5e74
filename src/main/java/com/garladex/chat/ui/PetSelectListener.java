/*
 * Handles a pet chosen in the pet popup. It forwards the pet to the shortcut bar's callback, then
 * removes the pet panel from the container and clears the bar's reference to it.
 */
package com.garladex.chat.ui;

import com.garladex.base.PanelContainer;
import com.garladex.r.shortcut.popup.PetCallback;
import com.garladex.r.shortcut.popup.PetPanel;

import empire.common.data.PetData;

final class PetSelectListener implements PetCallback {
    public void onPetSelected(PetData pet) {
        ShortcutCallback callback = bar.callback;
        if (callback != null)
            callback.onPetSelected(pet);
        
        // Removal does not depend on a callback being set, only on a container and an open panel.
        PanelContainer container = bar.container;
        if (container != null) {
            PetPanel panel = bar.petPanel;
            if (panel != null) {
                container.removePanel(panel);
                bar.petPanel = null;
            }
        }
    }

    PetSelectListener(ShortcutBar shortcutBar) {
        bar = shortcutBar;
    }

    final ShortcutBar bar;
}
