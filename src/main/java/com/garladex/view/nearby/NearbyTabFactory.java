/*
 * Builds the list view for a nearby-panel tab when asked by tab index: 0 lists NPCs from
 * collectPlayers, 1 lists recent players from getRecentTargets, and 2 lists invites from
 * getReversedInvites. Each view gets an id and the panel's shared clickListener, and
 * NearbyClickListener uses that id to tell the lists apart.
 */
package com.garladex.view.nearby;

import app.core.GameThread;

import com.garladex.actor.PlayerView;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.PanelSize;
import com.garladex.dialog.PanelFactory;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.list.NpcPickerList;
import com.garladex.ui.list.PlayerPickerList;
import com.garladex.ui.list.RequestPickerList;

import java.util.ArrayList;

/**
 * 菜单栏目的工厂类.
 * 
 * 
 */
final class NearbyTabFactory implements PanelFactory {

	/** 关联的面板. */
	final NearbyPanel panel;

	/**
	 * 构造函数.
	 * 
	 * @param panel
	 *            关联的面板.
	 */
	NearbyTabFactory(final NearbyPanel panel) {
		this.panel = panel;
	}

	/**
	 * 根据菜单id创建相应的视图.
	 * 
	 * @param tabId
	 *            菜单栏目id, 0，附近目标; 1，最近目标; 2，邀请信息.
	 */
	@Override
	public final PanelContainer createView(final int tabId) {
		final PlayerView player = WorldManager.getInstance().player;
		// Without a local player no tab is built, so null is returned for every tab id.
		if (player == null)
			return null;

		MenuGridView view = null;
		switch (tabId) {
		// 周边NPC
		case 0:
			final ArrayList npcs = NearbyPanel.collectPlayers();
			final NpcPickerList npcList = new NpcPickerList(GameThread.context,
					npcs, PanelSize.POPUP_FULL);
			view = npcList;
			// Tab index 0 maps to view id 3, 1 to 6 and 2 to 4; NearbyClickListener switches on
			// these ids, so changing one here means changing it there too.
			npcList.setId(3);
			npcList.setListener(this.panel.clickListener);
			break;
		// 最近交互玩家
		case 1:
			final ArrayList plist = NearbyPanel.getRecentTargets();
			final PlayerPickerList playerList = new PlayerPickerList(GameThread.context,
					plist, PanelSize.POPUP_FULL);
			view = playerList;
			playerList.setId(6);
			playerList.setListener(this.panel.clickListener);
			break;
		// 邀请函列表
		case 2:
			// 从最新的开始显示.
			final ArrayList invites = NearbyPanel.getReversedInvites();
			final RequestPickerList requestList = new RequestPickerList(
					GameThread.context, invites, PanelSize.POPUP_FULL);
			view = requestList;
			requestList.setId(4);
			requestList.setListener(this.panel.clickListener);
			break;
		default:
			// Any other tab index returns null.
			break;
		}
		return view;
	}
}
