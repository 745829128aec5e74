/*
 * Grid of team members that shows 你还没有组队！ when empty. Every cell is built as a FollowStatusPopup
 * of the given panel size, whatever its item.
 */
package com.garladex.team;

import android.content.Context;

import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.button.FollowStatusPopup;

import java.util.List;

public final class TeamMemberList extends MenuGridView
{

	public TeamMemberList(Context context, List items, PanelSize panelSize)
	{
		super(context, items, panelSize, null, "你还没有组队！");
	}

	@Override
	protected final InfoPanel createButton(PanelSize panelSize, Object data)
	{
		return new FollowStatusPopup(getContext(), panelSize);
	}
}
