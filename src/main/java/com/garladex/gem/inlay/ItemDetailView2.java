/*
 * Shows one item as a name row, a centered 60 by 60 icon and a text row for the required level,
 * stacked in a fixed 130-high box whose width is set by the caller. The rows sit at y = 0, 34 and
 * 98, so the lowest row ends at 128, inside the box height. The GameView render, reset and release
 * hooks do nothing here.
 */
package com.garladex.gem.inlay;

import android.content.Context;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.text.ItemTooltip;
import com.garladex.r.popup.ItemBadge;

import empire.common.data.Item;

public final class ItemDetailView2 extends GameView
{
	private ItemBadge gemIcon;
	private TextView nameView;
	private TextView typeView;

	private int slotHeight;
	private int slotWidth;

	public ItemDetailView2(Context context, int slotWidth) {
		super(context);
		this.slotWidth = slotWidth;
		this.slotHeight = 130;
		this.nameView = ViewFactory.addTextWithBounds(this, -1, 22, "NAME", 
        this.slotWidth, 30, 0, 0);
		this.nameView.setGravity(17);
		this.gemIcon = new ItemBadge(getContext());
		int size = 60;
		gemIcon.setImageWidth(size);
		gemIcon.setImageHeight(size);
		// Centers the icon horizontally; for a width of 392 it starts at (392 - 60) / 2 = 166.
		addView(gemIcon, ScreenLayout.createLayoutParams(size, size, (slotWidth - size) / 2, 34));
		int y = 98;
		this.typeView = ViewFactory.addTextWithBounds(this, -1, 22, "ITEM_TYPE", 
        this.slotWidth, 30, 0, y);
		this.typeView.setGravity(17);
	}

	/**
	 * A null item leaves the previous icon and texts in place.
	 */
	public final void setItem(Item item) {
		if (item == null)
			return;
		this.gemIcon.setItem(item);
		String nameStr = ItemTooltip.getItemTitle(item);
		ViewFactory.setHtmlText(this.nameView, nameStr);
		String cptStr = ItemTooltip.getReqLevelText(item);
		ViewFactory.setHtmlText(this.typeView, cptStr);
	}

	@Override
	public final void render(Canvas2 canvas) {
	}

	public final int getSlotWidth() {
		return this.slotWidth;
	}

	public final int getSlotHeight() {
		return this.slotHeight;
	}

	@Override
	public final void reset() {
	}

	@Override
	public final void release() {
	}
}
