/*
 * Callback for a touch on SkillSlotGrid. The cell is null when the touch hit no visible cell.
 */
package com.garladex.pet.ui;

public interface SlotSelectListener
{
	void onSlotSelected(StatusCellView cell);
}
