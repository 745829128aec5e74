/*
 * Callback for a touched grid slot; null means no visible slot was hit.
 */
package com.garladex.pet.handbook;

public interface PetSlotSelectListener {
	void onSlotSelected(PetSlotView slot);
}
