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
		// Without a local player no view is created.
		if (player == null)
			return null;

		MenuGridView view = null;
		switch (tabId) {
		// 周边NPC
		case 0:
			final ArrayList npcs = NearbyPanel.collectPlayers();
			final NpcPickerList p3 = new NpcPickerList(GameThread.context,
					npcs, PanelSize.POPUP_FULL);
			view = p3;
			// The view ids 3, 6 and 4 are what NearbyClickListener branches on; they must stay in
			// step.
			p3.setId(3);
			p3.setListener(this.panel.clickListener);
			break;
		// 最近交互玩家
		case 1:
			final ArrayList plist = NearbyPanel.getRecentTargets();
			final PlayerPickerList p6 = new PlayerPickerList(GameThread.context,
					plist, PanelSize.POPUP_FULL);
			view = p6;
			p6.setId(6);
			p6.setListener(this.panel.clickListener);
			break;
		// 邀请函列表
		case 2:
			// 从最新的开始显示.
			final ArrayList invites = NearbyPanel.getReversedInvites();
			final RequestPickerList p4 = new RequestPickerList(
					GameThread.context, invites, PanelSize.POPUP_FULL);
			view = p4;
			p4.setId(4);
			p4.setListener(this.panel.clickListener);
			break;
		// Unknown tab ids return null.
		default:
			break;
		}
		return view;
	}
}
