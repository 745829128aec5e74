/*
 * Callbacks that PetActionDialog calls for allowed actions: one per action code taking the pet,
 * and onClose with no argument.
 */
package com.garladex.pet.ui;

import empire.common.data.PetData;

public interface PetActionListener {
    void onSkill(PetData pet);

    void onRelease(PetData pet);
    
    void onRename(PetData pet);
    
    void onFeed(PetData pet);
    
    void onEvolve(PetData pet);
    
    void onTrain(PetData pet);
    
    void onRest(PetData pet);
    
    void onClose();
}
