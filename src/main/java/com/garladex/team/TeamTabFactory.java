/*
 * Builds the team window's tabs on request. Index 0 gives a TeamPopup of the world's team members,
 * wired to the window's actionListener; index 1 gives a HelperPopup of the player's followers.
 * Each popup is stored on the window so updateTeam and updateHelpers can refresh it. With no
 * player, or for any other index, it returns null.
 */
package com.garladex.team;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;

import java.util.List;

final class TeamTabFactory implements PanelFactory
{

	final TeamWindow owner;

	TeamTabFactory(TeamWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public final PanelContainer createView(int tabIndex)
	{
		PopupBase result = null;
		PlayerView player = WorldManager.getInstance().player;
		if (player == null)
			return result;
		List helpers;
		switch (tabIndex){
		case 0:
			helpers = WorldManager.getInstance().getTeamMembers();
			owner.teamPopup = new TeamPopup(owner.getContext(), helpers);
			owner.teamPopup.setListener(owner.actionListener);
			result = owner.teamPopup;
			break;
		case 1:
			helpers = player.getFollowers();
			owner.helperPopup = new HelperPopup(owner.getContext(), helpers);
			result = owner.helperPopup;
		}
		return result;
	}
}
