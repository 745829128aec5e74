/*
 * Grid picker fixed to PanelSize.POPUP_FULL whose every cell is a SimpleTextPopup built from the
 * view's context.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.SimpleTextPopup;

import java.util.List;

public final class PopupFullPickerList extends MenuGridView
		{
	public PopupFullPickerList(final Context context, final List list)
			{
		super(context, list, PanelSize.POPUP_FULL, null);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// Neither the panel size nor the item object is used here.
		return new SimpleTextPopup(this.getContext());
			}
		}
