/*
 * Grid picker over the given list in which every cell is a TextButton sized by the grid's
 * PanelSize.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.TextButton;

import java.util.List;

public final class AssignPickerList extends MenuGridView
		{
	public AssignPickerList(final Context context, final List list,
			final PanelSize panelSize)
			{
		super(context, list, panelSize, null);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// The item object is ignored, so every call builds a fresh TextButton of the same kind.
		return new TextButton(this.getContext(),
			panelSize);
			}
		}
