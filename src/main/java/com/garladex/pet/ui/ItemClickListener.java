/*
 * Ignores the clicked position and view, and passes the panel's currently selected cell to
 * PetSlotPanel.onChoice, so the panel's own selection state decides which cell is handled.
 */
package com.garladex.pet.ui;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final PetSlotPanel owner;

	ItemClickListener(PetSlotPanel owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos,
			long id) {
		StatusCellView cell = this.owner.getSelected();
		this.owner.onChoice(cell);
	}
}
