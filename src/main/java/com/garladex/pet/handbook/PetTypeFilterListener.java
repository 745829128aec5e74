/*
 * Applies a tab choice: stores it as the filter, goes back to the first page, rebuilds the
 * handbook page, then clears the selection in the other tab bar.
 */
package com.garladex.pet.handbook;

import app.util.Logger;

import com.garladex.actor.PetCache;
import com.garladex.r.popup.OnTabSelectedListener;

final class PetTypeFilterListener implements OnTabSelectedListener {
	/** Current view instance */
	final PetHandbookPage owner;

	PetTypeFilterListener(PetHandbookPage view) {
		owner = view;
	}

	@Override
	public final void onTabSelected(int type) {
		PetCache.getInstance().page = type;
		PetCache.getInstance().count = 0;
		owner.refresh();
		String message = "PetTypeFilterViewListener type = " + type;
		Logger.logDebug();
		// Race values are 5 to 9 and type values 0 to 4, so the value alone shows which bar fired;
		// -1 clears the other bar.
		if (type >= 5) {
			if (owner.typeTabs != null) {
				PetTypeTabs box = owner.typeTabs;
				int selectedIndex = -1;
				box.setSelectedIndex(selectedIndex);
			}
		} else {
			if (owner.raceTabs != null) {
				PetTypeTabs box = owner.raceTabs;
				int selectedIndex = -1;
				box.setSelectedIndex(selectedIndex);
			}
		}
	}
}
