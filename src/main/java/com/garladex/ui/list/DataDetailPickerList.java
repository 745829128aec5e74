/*
 * Grid picker that builds PetListPopup cells only for a PetListMode object, with the constructor's
 * extra object passed unchanged to MenuGridView.
 */
package com.garladex.ui.list;

import android.content.Context;

import app.core.GameThread;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.PetListMode;
import com.garladex.r.popup.button.PetListPopup;

import java.util.List;

public final class DataDetailPickerList extends MenuGridView
		{
	public DataDetailPickerList(final Context context,
			final List list, final PanelSize panelSize, final Object obj)
			{
		super(context, list, panelSize, obj);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object obj)
			{
		final PetListPopup petListPopup;
		// Any other object, null included, gets no button: the method returns null.
		if (obj != null && obj instanceof PetListMode)
			{
			final PetListMode petListMode;
			// Built with the shared GameThread.context, not this view's own context.
			petListPopup = new PetListPopup(GameThread.context,
				panelSize,
				petListMode = (PetListMode) obj);
			}
		else
			{
			petListPopup = null;
			}
		return petListPopup;
			}
		}
