/*
 * Grid picker over the given list that builds ItemSlotButton cells from an ItemMenuType, passing
 * the menu type as the extra object to MenuGridView.
 */
package com.garladex.ui.list;

import android.content.Context;

import app.core.GameThread;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.ItemMenuType;
import com.garladex.r.popup.button.ItemSlotButton;

import java.util.List;

public final class FilteredPickerList extends MenuGridView
		{
	public FilteredPickerList(final Context context, final List list,
		final PanelSize panelSize, final ItemMenuType itemMenuType)
			{
		super(context, list, panelSize, itemMenuType);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object obj)
			{
		final ItemSlotButton itemSlotButton;
		// Objects that are not an ItemMenuType, null included, give a null button.
		if (obj != null && obj instanceof ItemMenuType)
			{
			final ItemMenuType itemStat;
			// Uses the shared GameThread.context, unlike DetailPanelList, which builds the same
			// button from its own context.
			itemSlotButton = new ItemSlotButton(GameThread.context,
				panelSize, itemStat = (ItemMenuType) obj);
			}
		else
			{
			itemSlotButton = null;
			}
		return itemSlotButton;
			}
		}
