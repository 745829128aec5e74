/*
 * Forwards slot-panel events to the owning PetDialog: a ready slot price opens the purchase
 * confirmation, and a chosen pet opens its detail panel.
 */
package com.garladex.pet.ui;

import empire.common.data.PetData;
import app.util.Logger;

final class DialogCallback implements PetSlotPanelListener {
	final PetDialog owner;

	DialogCallback(PetDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onSlotPriceReady(int position) {
		owner.containsTab(position);
	}

	@Override
	public final void onPetSelected(PetData pet) {
		
		Logger.logDebug();
		owner.showDetail(pet);
	}
}
