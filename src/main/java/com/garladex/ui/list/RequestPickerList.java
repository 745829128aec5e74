/*
 * Grid picker of GuildInviteButton cells that also hands MenuGridView a fixed Chinese notice
 * saying there are no requests yet.
 */
package com.garladex.ui.list;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.GuildInviteButton;

import java.util.ArrayList;

public final class RequestPickerList extends MenuGridView
		{
	public RequestPickerList(final Context context, final ArrayList list,
			final PanelSize panelSize)
			{
		super(context, list, panelSize, null, "暂无请求");
			}

	@Override
        protected final InfoPanel createButton(final PanelSize panelSize,
			final Object o)
			{
		// Ignores the item object; each call returns a new GuildInviteButton at the given panel
		// size.
		return new GuildInviteButton(this.getContext(),
			panelSize);
			}
		}
