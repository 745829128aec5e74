/*
 * Grid picker of SpriteInfoPopup cells that also hands MenuGridView a fixed Chinese notice saying
 * there are no NPCs yet.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.SpriteInfoPopup;

import java.util.ArrayList;

public final class NpcPickerList extends MenuGridView
		{
	public NpcPickerList(final Context context, final ArrayList list,
			final PanelSize panelSize)
			{
		super(context, list, panelSize, null, "暂无NPC");
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// Ignores the item object; each call returns a new SpriteInfoPopup at the given panel
		// size.
		return new SpriteInfoPopup(this.getContext(),
			panelSize);
			}
		}
