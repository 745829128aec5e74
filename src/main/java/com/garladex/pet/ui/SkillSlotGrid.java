/*
 * Shows a page of six cells in two columns: pets from a list, an empty slot after the last filled
 * entry, and nothing past it. Callers set items, filledCount and pageIndex, then call
 * refreshSlots, because the setters do not redraw. Touches go through SlotTouchListener, which
 * looks up the cell under the point and hands it to the SlotSelectListener.
 */
package com.garladex.pet.ui;

import android.content.Context;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;

import empire.common.data.PetData;

import java.util.ArrayList;

public final class SkillSlotGrid extends GameView
{
	protected ArrayList items;
	private int filledCount;
	private StatusCellView slots[];
	private int pageIndex;
	
	SlotSelectListener slotListener;


	public SkillSlotGrid(Context context)
	{
		super(context);
		
		// Cells are 200 by 190, at x 20 and 230, with rows at y 0, 200 and 400. Each odd i ends a
		// row.
		int x0 = 20;
		int y0 = 0;

		slots = new StatusCellView[6];

		//	the empty slot
		for (int i = 0; i < 6; i += 1)
		{
			StatusCellView cellview = new StatusCellView(getContext());
			
			// Every cell starts selected until refreshSlots runs.
			cellview.select();
			
			addView(cellview, ScreenLayout.createLayoutParams(200, 190, x0, y0));
			cellview.setId(i);
			
			this.slots[i] = cellview;

			if (i % 2 == 1)
			{
				y0 += 200;
				x0 = 20;
			}
			else
			{
				x0 += 210;
			}
		}

		setOnTouchListener(new SlotTouchListener(this));
	}

	private StatusCellView slotAt(int i)
	{
		if (this.slots == null || i < 0 || i >= this.slots.length)
		{
			return null;
		}

		return this.slots[i];
	}
	
	protected final StatusCellView slotAtPoint(int x, int y)
	{
		if (this.slots != null)
		{
			StatusCellView slots[] = this.slots;

			for (StatusCellView cellview : slots)
			{
				if (cellview != null)
				{
					int x1 = cellview.getLeft();
					int y1 = cellview.getTop();
					int x2 = cellview.getRight();
					int y2 = cellview.getBottom();
					
					// Edges count as inside. A hit on a cell that is not visible returns null
					// rather than checking further cells.
					if (x >= x1 && x <= x2 && y >= y1 && y <= y2)
					{
						return cellview.getVisibility() == VISIBLE ? cellview : null;
					}
				}
			}
		}

		return null;
	}
	
	public final void setFilledCount(int i)
	{
		this.filledCount = i;
	}

	@Override
	public final void release()
	{
	}
	
	public final void setSlotListener(SlotSelectListener slotselectlistener)
	{
		this.slotListener = slotselectlistener;
	}
	
	public final void setItems(ArrayList arraylist)
	{
		this.items = arraylist;
	}

	/**
	 * Example with filledCount 7 on page 1: the indexes are 6 to 11. Cell 0 shows item 6, cell 1
	 * becomes the selected empty slot, and cells 2 to 5 hide. With filledCount 24, no empty slot
	 * appears.
	 */
	public final void refreshSlots()
	{
		// refresh grid slots
		int index;
		for (int i = 0; i < 6; i++)
		{
			index = pageIndex * 6 + i;

			// An index outside the list gives a null pet. That null is still put into a cell when
			// the index is below filledCount.
			final PetData pet = this.items == null ? null : (index < 0 || index >= this.items.size() ? null : (PetData)this.items.get(index));

			if(index < this.filledCount)
			{
				StatusCellView slot = slotAt(i);
				if(slot != null)
				{
					slot.deselect();
					slot.setUnit(pet);
					slot.setVisibility(VISIBLE);
				}
			}
			else if(index == this.filledCount && this.filledCount < 24)
			{
				StatusCellView slot = slotAt(i);
				
				if(slot != null)
				{
					slot.setUnit(null);
					slot.select();
					slot.setVisibility(VISIBLE);
				}
			}
			else
			{
				StatusCellView slot = slotAt(i);
				if(slot != null)
				{
					slot.setVisibility(INVISIBLE);
				}
			}
		}
	}

	@Override
	public final void render(Canvas2 ctx)
	{
		StatusCellView slots[] = this.slots;

		for (StatusCellView cellview : slots)
		{
			cellview.render(ctx);
		}
	}

	@Override
	public final void reset() {
	}

	public final void setPageIndex(int i) {
		pageIndex = i;
	}
}
