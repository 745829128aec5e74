/*
 * On a pager click, opens the detail for the slot last recorded by the grid touch listener, not
 * for the clicked position; a null slot is ignored.
 */
package com.garladex.pet.handbook;

import android.view.View;
import android.widget.AdapterView;

final class PetItemClickListener implements AdapterView.OnItemClickListener {
	final PetHandbookPage owner;

	PetItemClickListener(PetHandbookPage view) {
		owner = view;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		PetSlotView slot = owner.getSelectedSlot();
		PetHandbookPage.dispatchEvent(slot);
	}

}
