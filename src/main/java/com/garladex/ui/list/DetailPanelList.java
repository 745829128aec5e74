/*
 * Grid picker that starts with a null item list and builds ItemSlotButton cells from an
 * ItemMenuType, taking the menu type given at construction as its extra object.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.r.popup.button.ItemSlotButton;

public final class DetailPanelList extends MenuGridView
		{
	public DetailPanelList(final Context context,
			final PanelSize panelSize, final ItemMenuType itemMenuType)
			{
		super(context, null, panelSize, itemMenuType);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object obj)
			{
		final ItemSlotButton itemSlotButton;
		// A null or non-ItemMenuType object makes this return null instead of a button.
		if (obj != null && obj instanceof ItemMenuType)
			{
			final ItemMenuType itemStat;
			itemSlotButton = new ItemSlotButton(this.getContext(),
				panelSize, itemStat = (ItemMenuType) obj);
			}
		else
			{
			itemSlotButton = null;
			}
		return itemSlotButton;
			}
		}
