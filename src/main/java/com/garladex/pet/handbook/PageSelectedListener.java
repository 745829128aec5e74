/*
 * When the pager lands on another page, moves the highlighted dot there and stores the page index
 * in PetCache.count.
 */
package com.garladex.pet.handbook;

import android.view.View;
import android.widget.AdapterView;

import app.util.Logger;

import com.garladex.actor.PetCache;

final class PageSelectedListener implements AdapterView.OnItemSelectedListener {

	final PetHandbookPage owner;

	PageSelectedListener(PetHandbookPage view) {
		owner = view;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		String message = "onItemSelected!! position=" + position;
		Logger.logDebug();
		int sourceIndex = position;
		// There is nothing to do without dots or when the page is unchanged; moveDot must run
		// before count is updated because it reads the old index from count.
		if (owner.dots == null || sourceIndex == PetCache.getInstance().count) {

		} else {
			owner.moveDot(position);
			PetCache.getInstance().count = sourceIndex;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}

}
