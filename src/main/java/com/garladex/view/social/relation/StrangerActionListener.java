/*
 * Confirm handler for StrangerMenu. Only id 1, the value confirmDelete passes, is handled: it
 * sends sendQuickRequest's request for the relation tagged on the dialog. Other ids are ignored.
 */
package com.garladex.view.social.relation;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.PlayerRelation;

final class StrangerActionListener implements OnMessageBoxConfirmListener {
	final StrangerMenu menu;
	StrangerActionListener(StrangerMenu m){
		menu = m;
	}
	@Override
	public final void onConfirm(MessageBox dialog) {
		if (dialog == null) {

		} else {
			int button = dialog.getId();
			switch (button) {
			case 1:
				PlayerRelation r = StrangerMenu.getRelation((PanelContainer) dialog);
				StrangerMenu.sendQuickRequest(r);
				break;
			default:
			}
		}
	}
}
