/*
 * Switches PetSlotPanel to the chosen spinner slot, ignoring events before slotViews exist and any
 * reselection of the current slot. selectSlot is called before currentSlot is updated, so during
 * that call currentSlot still holds the previous slot.
 */
package com.garladex.pet.ui;

import android.view.View;
import android.widget.AdapterView;

import app.util.Logger;

final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final PetSlotPanel owner;

	SpinnerSelectListener(PetSlotPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		String log = "onItemSelected!! position=" + position;
		
		Logger.logDebug();
		
		if (this.owner.slotViews == null) {
			return;
		}
		if (position == this.owner.currentSlot) {
			return;
		}

		this.owner.selectSlot(position);
		this.owner.currentSlot = position;
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
