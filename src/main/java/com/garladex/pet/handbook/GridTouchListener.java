/*
 * Reports the slot under each touch of a pet grid to its listener, passing null when no visible
 * slot is hit.
 */
package com.garladex.pet.handbook;

import android.view.MotionEvent;
import android.view.View;

final class GridTouchListener implements View.OnTouchListener {
	final PetGridView grid;

	GridTouchListener(PetGridView gridView) {
		grid = gridView;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if(grid.listener != null) {
			grid.listener.onSlotSelected(grid.slotAt(x, y));
		}
		// Returning false leaves the event to other handlers such as the pager.
		return false;
	}
}
