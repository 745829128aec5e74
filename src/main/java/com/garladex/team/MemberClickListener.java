package com.garladex.team;

import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.r.filter.FilterEntry;

import empire.common.data.Member;

final class MemberClickListener implements SelectionCallback
{

	final TeamWindow owner;

	MemberClickListener(TeamWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onResult(SelectionDialog selector)
	{
		int id = selector.getId();
		Object data = selector.getSelectedItem();
		// Only FilterEntry selections are handled.
		if (data != null && data instanceof FilterEntry){
			String label = ((FilterEntry) data).label;
			Object tag = selector.getTag();
			switch(id)
			{
			// select the operation for a member
			case 0:
				// For id 0 the tag must be a Member; otherwise this returns without closing
				// the selector.
				if (tag != null && tag instanceof Member)
				{
					Member member = (Member) tag;
					TeamWindow.onOperationSelected(label, member);
					break;
				}
				return;
			}
			// Other ids, and id 0 after its operation is sent, both close the selector.
			selector.removeFromParent();
		}
	}
}
