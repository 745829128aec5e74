/*
 * Team dialog with two tabs, 队伍 and 助手, built by TeamTabFactory, and home of the listeners its
 * popups share. onOperationSelected turns a member-menu label into a packet. 跟随 (49) and 暂离 (50)
 * carry the team id as targetId, while 踢出队伍 (51), 委任队长 (52) and 查看详细 (98) carry the member id as
 * value. updateTeam and updateHelpers refresh whichever tab popups have been built.
 */
package com.garladex.team;

import android.content.Context;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;

import empire.common.data.Member;
import empire.common.data.Team;

/**
 * 队伍
 */
public final class TeamWindow extends BaseDialog {

	TeamPopup teamPopup;

	HelperPopup helperPopup;

	/**
	 * This order sets the tab indexes TeamTabFactory switches on: 0 is the team tab and 1 the
	 * helpers tab.
	 */
	private static final String[] tabTitles = {"队伍", "助手"};

	/** 创建选项卡 */
	private PanelFactory tabFactory = new TeamTabFactory(this);

	TeamActionListener actionListener = new TeamActionAdapter(this);

	SelectionCallback memberClickListener = new MemberClickListener(this);

	public TeamWindow(Context context) {
		super(context, "队伍", PopupSize.BIG, true);
		loadTabsAtFirst(tabTitles, tabFactory);
	}

	/** 对队员执行所选操作 */
	static void onOperationSelected(String label, Member member)
	{
		if (label != null && member != null){
			PlayerView player = WorldManager.getInstance().player;
			if (player != null){
				Team team = player.getTeam();
				if (team != null){
					Packet packet = null;
					if ("跟随".equals(label)){
						packet = new Packet(49);
						packet.targetId = team.getId();
					}
					else if ("暂离".equals(label)){
						packet = new Packet(50);
						packet.targetId = team.getId();
					}
					else if ("踢出队伍".equals(label)){
						packet = new Packet(51);
						packet.value = member.id;
					}
					else if ("委任队长".equals(label)){
						packet = new Packet(52);
						packet.value = member.id;
					}
					else if ("查看详细".equals(label)){
						packet = new Packet(98);
						packet.value = member.id;
					}
					// An unmatched label leaves packet null and sends nothing, as does a missing
					// player or team.
					if (packet != null)
						ActionPool.recycle(packet);
				}
			}
		}
	}

	/** 更新成员状态 */
	public final void updateTeam(){
		if (teamPopup != null)
			teamPopup.onShow();
		// The helpers are the team's too: a dismissed mercenary leaves the helper tab.
		updateHelpers();
	}
	
	public final void updateHelpers(){
		// Null until the helper tab has been built, so this does nothing before then.
		if (helperPopup != null)
			helperPopup.onShow();
	}
}
