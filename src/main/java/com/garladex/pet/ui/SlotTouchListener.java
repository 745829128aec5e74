/*
 * Turns each touch event on SkillSlotGrid into a cell lookup at the touch coordinates. It forwards
 * the result, null included, to the grid's listener when one is set.
 */
package com.garladex.pet.ui;

import android.view.MotionEvent;
import android.view.View;

final class SlotTouchListener
	implements View.OnTouchListener
{
	final SkillSlotGrid grid;

	SlotTouchListener(SkillSlotGrid skillslotgrid)
	{
		grid = skillslotgrid;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		int x0 = (int)event.getX();
		int y0 = (int)event.getY();
		
		if (grid.slotListener != null)
			grid.slotListener.onSlotSelected(grid.slotAtPoint(x0, y0));
		
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// receives it.
		return false;
	}
}
