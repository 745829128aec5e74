/*
 * Grid picker of SkillInfoButton cells that also hands MenuGridView a text looked up through
 * Descriptions.resourceString from a fixed resource id.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.text.Descriptions;
import com.garladex.r.popup.button.SkillInfoButton;

import java.util.List;

public final class HintedPickerList extends MenuGridView
		{
	public HintedPickerList(final Context context, final List list,
		final PanelSize panelSize)
			{
		super(context, list, panelSize, null, Descriptions.resourceString(
			2131100579));
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object obj)
			{
		// Built from the view's context alone; neither the panel size nor the item object is used.
		return new SkillInfoButton(getContext());
			}
		}
