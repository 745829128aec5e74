/*
 * Callbacks from PetSlotPanel: a slot price when a locked cell is chosen, or the pet chosen from
 * an unlocked cell.
 */
package com.garladex.pet.ui;

import empire.common.data.PetData;

public interface PetSlotPanelListener {

	void onSlotPriceReady(int price);
	void onPetSelected(PetData petData);
}
