/*
 * Forwards a grid tap to the owner's listener as onMemberSelected, but only when the selected item
 * is a Member and a listener is set.
 */
package com.garladex.team;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import empire.common.data.Member;

final class TeamSelectListener implements MenuGridViewListener
{
	final TeamPopup owner;

	TeamSelectListener(TeamPopup owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onSelected(MenuGridView menuGridView)
	{
		Object data = menuGridView.getSelectedItem();
		if (data == null || !(data instanceof Member))
			return;

		Member member = (Member) data;
		if (owner.listener != null)
			owner.listener.onMemberSelected(member);
	}
}
