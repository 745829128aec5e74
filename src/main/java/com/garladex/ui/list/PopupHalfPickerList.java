/*
 * Grid picker fixed to PanelSize.POPUP_HALF whose every cell is a LevelTagPopup.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.LevelTagPopup;

import java.util.List;

public final class PopupHalfPickerList extends MenuGridView
		{
	public PopupHalfPickerList(final Context context, final List list)
			{
		super(context, list, PanelSize.POPUP_HALF, null);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// Ignores the item object and uses the panel size the base class passes in.
		return new LevelTagPopup(this.getContext(),
			panelSize);
			}
		}
