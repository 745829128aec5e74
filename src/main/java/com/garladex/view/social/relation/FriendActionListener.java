/*
 * Confirm handler for FriendMenu's dialogs. Id 1, from confirmDelete, sends the request built by
 * sendQuickRequest. Id 2, from confirmTeleport, sends the teleport request.
 */
package com.garladex.view.social.relation;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.PlayerRelation;

final class FriendActionListener implements OnMessageBoxConfirmListener {
	final FriendMenu menu;

	FriendActionListener(FriendMenu m) {
		menu = m;
	}
	@Override
	public final void onConfirm(MessageBox dialog) {
		if (dialog == null) {

		} else {
			int button = dialog.getId();
			switch (button) {
			case 1:
				PlayerRelation r = FriendMenu.getRelation((PanelContainer) dialog);
				FriendMenu.sendQuickRequest(r);
				break;
			case 2:
				r = FriendMenu.getRelation((PanelContainer) dialog);
				// Before teleporting, the whole parent panel is closed, not just the message box,
				// but only when that panel is a BaseDialog.
				PanelContainer container = menu.getParentPanel();
				if (container != null && container instanceof BaseDialog) {
					((BaseDialog) container).removeFromParent();
				}
				FriendMenu.sendTeleportRequest(r);
				break;
			default:
			}
		}
	}
}
