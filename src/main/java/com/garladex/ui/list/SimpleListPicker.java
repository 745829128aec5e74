/*
 * Grid picker over the given list whose every cell is a SkillInfoPopup.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.SkillInfoPopup;

import java.util.ArrayList;

public final class SimpleListPicker extends MenuGridView
		{
	public SimpleListPicker(final Context context, final ArrayList list,
			final PanelSize panelSize)
			{
		super(context, list, panelSize, null);
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// Ignores the item object; each call returns a new SkillInfoPopup at the given panel size.
		return new SkillInfoPopup(this.getContext(),
			panelSize);
			}
		}
