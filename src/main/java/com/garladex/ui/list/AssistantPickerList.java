/*
 * Grid picker whose cells are HelperPopup panels; the constructor also hands MenuGridView a fixed
 * Chinese notice saying no assistants exist yet.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.HelperPopup;

import java.util.List;

public final class AssistantPickerList extends MenuGridView
		{
	public AssistantPickerList(final Context context, final List list,
			final PanelSize panelSize)
			{
		super(context, list, panelSize, null, "你还没有任何助手！");
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// Ignores the item object; each call returns a new HelperPopup at the given panel size.
		return new HelperPopup(this.getContext(),
			panelSize);
			}
		}
