/*
 * Carries out the team tab's actions for TeamWindow. Leaving (packet 48) and disbanding (packet
 * 53) each pass a packet with the current team id to ActionPool.recycle and then close the window.
 * Selecting a member opens a DefaultListPopup of operations for that member. Neither leaving nor
 * disbanding sends anything when the player or the team is missing.
 */
package com.garladex.team;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.DefaultListPopup;
import com.garladex.dialog.PanelSize;
import com.garladex.gesture.WorldManager;
import com.garladex.r.filter.FilterEntry;

import empire.common.data.Member;
import empire.common.data.Team;

import java.util.ArrayList;
import java.util.List;

final class TeamActionAdapter implements TeamActionListener
{

	final TeamWindow owner;

	TeamActionAdapter(TeamWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onPrimaryAction()
	{
		PlayerView player = WorldManager.getInstance().player;
		if (player != null){
			Team team = player.getTeam();
			if (team != null){
				// leave the team
				Packet packet = new Packet(48);
				packet.targetId = team.getId();
				ActionPool.recycle(packet);
				// Closes the whole window after the packet is handed off.
				owner.removeFromParent();
			}
		}
	}

	@Override
	public final void onMemberSelected(Member member)
	{
		ArrayList items = null;
		if (member != null){
			PlayerView player = WorldManager.getInstance().player;
			if (player == null)
				Logger.logError();
			else{
				Team team = player.getTeam();
				if (team == null)
					Logger.logError();
				else{
					// These labels must match the strings TeamWindow.onOperationSelected compares,
					// or choosing them sends nothing.
					items = new ArrayList();
					// The leader's own entry shows 暂离 while the player follows and 跟随 otherwise.
					if (team.isLeader(member.id)){
						if(player.isTeamSlotActive())
							items.add(new FilterEntry("暂离", 0));
						else
							items.add(new FilterEntry("跟随", 0));
					}
					else
					{
						// Only a leader may kick or appoint; other players get just the details
						// entry for non-leader members.
						if (player.isTeamLeader())
						{
							// 带离队伍
							items.add(new FilterEntry("踢出队伍", 0));
							items.add(new FilterEntry("委任队长", 0));
						}
					}
					items.add(new FilterEntry("查看详细", 0));
				}
			}
		}
		if (member == null)
			return;
		DefaultListPopup selector = new DefaultListPopup(owner.getContext(), member.name, items, PanelSize.POPUP_FULL);
		// Id 0 and the member tag are what MemberClickListener needs to forward the chosen label
		// to TeamWindow.onOperationSelected.
		selector.setId(0);
		selector.setTag(member);
		selector.setListener(owner.memberClickListener);
		owner.showPopup(selector);
	}

	@Override
	public final void onSecondaryAction()
	{
		// disband
		PlayerView player = WorldManager.getInstance().player;
		if (player != null){
			Team team = player.getTeam();
			if (team != null){
				Packet packet = new Packet(53);
				packet.targetId = team.getId();
				ActionPool.recycle(packet);
				owner.removeFromParent();
			}
		}
	}
}
