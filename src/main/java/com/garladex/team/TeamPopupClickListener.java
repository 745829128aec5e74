/*
 * Routes the team tab's button clicks, but only when a listener is set and the view is a
 * TextLabel. It then plays effect 2, and id 0 calls onPrimaryAction while id 1 calls
 * onSecondaryAction.
 */
package com.garladex.team;

import android.view.View;

import app.ui.text.TextLabel;

import com.garladex.bgm.EventDispatcher;

final class TeamPopupClickListener implements View.OnClickListener
{

	final TeamPopup owner;

	TeamPopupClickListener(TeamPopup owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View view)
	{
		if (owner.listener == null)
			return;

		int id = view.getId();
		if (view instanceof TextLabel)
		{
			EventDispatcher.getInstance().playEffect(2);
			TextLabel button = (TextLabel) view;
			switch (id)
			{
			// 离队
			case 0:
				owner.listener.onPrimaryAction();
				break;

			// 解散队伍
			case 1:
				// A button that is not interactive still plays the effect but triggers nothing.
				if (button.isInteractive())
					owner.listener.onSecondaryAction();
				break;
			}
		}
	}
}
