/*
 * Confirm handler for EnemyMenu's dialogs. The dialog's id selects the action, and the relation is
 * read back from the tag the dialog was given.
 */
package com.garladex.view.social.relation;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.PlayerRelation;

final class EnemyActionListener implements OnMessageBoxConfirmListener {
	final EnemyMenu menu;

	EnemyActionListener(EnemyMenu m) {
		menu = m;
	}
	@Override
	public final void onConfirm(MessageBox dialog) {
		if (dialog == null) {

		} else {
			int button = dialog.getId();
			switch (button) {
			// Ids 1 and 2 match the values that confirmDelete and confirmTeleport pass to
			// Dialogs.showConfirmMessage; any other id does nothing.
			case 1:
				PlayerRelation r = EnemyMenu.getRelation((PanelContainer) dialog);
				EnemyMenu.sendQuickRequest(r);
				break;
			case 2:
				r = EnemyMenu.getRelation((PanelContainer) dialog);
				EnemyMenu.sendTeleportRequest(r);
				dialog.removeFromParent();
				break;
			default:
			}
		}
	}
}
