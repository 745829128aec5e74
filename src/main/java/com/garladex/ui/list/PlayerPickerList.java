/*
 * Grid picker of PlayerStatusPopup cells that also hands MenuGridView a fixed Chinese notice
 * saying there are no players yet.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.PlayerStatusPopup;

import java.util.ArrayList;

public final class PlayerPickerList extends MenuGridView
		{
	public PlayerPickerList(final Context context,
			final ArrayList list, final PanelSize panelSize)
			{
		super(context, list, panelSize, null, "暂无玩家");
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// Ignores the item object; each call returns a new PlayerStatusPopup at the given panel
		// size.
		return new PlayerStatusPopup(this.getContext(),
			panelSize);
			}
		}
