/*
 * Receives the pet chosen in a pet selection panel.
 */
package com.garladex.r.shortcut.popup;

import empire.common.data.PetData;

public interface PetCallback {
    /**
     * 當選取到寵物事件。
     * 
     * @param pet
     *            - 選取的寵物資訊。
     */
    void onPetSelected(PetData pet);
}
