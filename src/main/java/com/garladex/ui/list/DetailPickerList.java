/*
 * Grid picker that starts with a null item list and builds ItemPopup cells from an
 * ItemDisplayMode, with the mode given at construction passed as its extra object.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.ItemDisplayMode;
import com.garladex.r.popup.button.ItemPopup;

public final class DetailPickerList extends MenuGridView
		{
	public DetailPickerList(final Context context,
			final PanelSize panelSize, final ItemDisplayMode mode)
			{
		super(context, null, panelSize, mode);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object obj)
			{
		final ItemPopup itemPopup;
		// A null or non-ItemDisplayMode object makes this return null instead of a button.
		if (obj != null && obj instanceof ItemDisplayMode)
			{
			final ItemDisplayMode displayMode;
			itemPopup = new ItemPopup(this.getContext(),
				panelSize, displayMode = (ItemDisplayMode) obj);
			}
		else
			{
			itemPopup = null;
			}
		return itemPopup;
			}
		}
