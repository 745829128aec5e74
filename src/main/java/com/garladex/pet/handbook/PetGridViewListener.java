/*
 * Records the touched slot in the adapter's touchView, clearing it when the touch missed every
 * slot, and dispatches event 2 only when a slot was hit.
 */
package com.garladex.pet.handbook;

import app.util.Logger;

import com.garladex.bgm.EventDispatcher;

final class PetGridViewListener implements PetSlotSelectListener {
	final PetGridAdapter owner;

	PetGridViewListener(PetGridAdapter viewAdapter) {
		owner = viewAdapter;
	}

	@Override
	public final void onSlotSelected(PetSlotView slot) {
		if (slot != null) {
			EventDispatcher.getInstance().dispatch(2);
		}
		owner.touchView = slot;
		String message = "PetGridViewListener: touchView setTo=" + owner.touchView;
		Logger.logDebug();
	}
}
