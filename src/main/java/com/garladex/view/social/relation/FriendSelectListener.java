/*
 * Carries out the friend popup choice named by the selected FilterEntry label, for the relation
 * stored in the popup's tag. Chat, team invite and mail are sent as ItemListMessage actions
 * through ActionPool.recycle. Teleport and delete open a confirm dialog first.
 */
package com.garladex.view.social.relation;

import app.core.ActionPool;
import app.util.Logger;

import com.garladex.R;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

import empire.common.data.PlayerRelation;

final class FriendSelectListener implements SelectionCallback {
	final FriendMenu menu;

	FriendSelectListener(FriendMenu m) {
		menu = m;
	}
	@Override
	public final void onResult(SelectionDialog dialog) {
		PlayerRelation relation = FriendMenu.getRelation((PanelContainer) dialog);
		String menuText = FriendMenu.getMenuText(dialog);
		if (relation == null) {
		} else {
			String logText = "friend menuText = " + menuText;
			Logger.logDebug();
			boolean isOnline = relation.isOnline;		
			// Chat, team invite and teleport all need the friend to be online. For an offline
			// friend they show a toast and send nothing.
			if ("聊天".equals(menuText)) {
				if (!isOnline) {
					Dialogs.showToast("你不能和离线的好友聊天。");
				} else {
					ItemListMessage action = new ItemListMessage(94);
					action.playerId = relation.playerId;
					action.playerName = relation.name;
					ActionPool.recycle(action);	// 打开聊天对话框
				}
			} else if ("删除好友".equals(menuText)) {
				menu.confirmDelete(relation, menu.actionListener);
			} else if ("邀请组队".equals(menuText)) {
				if (!isOnline) {
					Dialogs.showToast("你不能和离线的好友组队。");
				} else {
					ItemListMessage action = new ItemListMessage(46);
					// The team invite carries the player id in value, whereas the chat and mail
					// actions use playerId.
					action.value = relation.playerId;
					ActionPool.recycle(action);
				}
			} else if ("传送".equals(menuText)) {
				if (!isOnline) {
					Dialogs.showToast(Descriptions
							.resourceString(R.string.pickPlayerOffline));
					return;
				} else {
					menu.confirmTeleport(relation, menu.actionListener);
				}
			} else if ("发送邮件".equals(menuText)) {
				// Mail has no online check, so it is also sent for offline friends.
				ItemListMessage action = new ItemListMessage(95);
				action.playerId = relation.playerId;
				ActionPool.recycle(action);
			} 
		}
	}
}
