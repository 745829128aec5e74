/*
 * Acts on the label chosen in the enemy popup. The relation comes from the popup's tag and the
 * label from its selected FilterEntry; if the relation is missing, nothing happens.
 */
package com.garladex.view.social.relation;

import app.util.Logger;

import com.garladex.R;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

import empire.common.data.PlayerRelation;

final class EnemySelectListener implements SelectionCallback {
	final EnemyMenu menu;

	EnemySelectListener(EnemyMenu m) {
		menu = m;
	}
	@Override
	public final void onResult(SelectionDialog dialog) {
		PlayerRelation relation = EnemyMenu.getRelation((PanelContainer) dialog);
		String menuText = EnemyMenu.getMenuText(dialog);
		if (relation == null) {
		} else {
			String logText = "enemy menuText = " + menuText;
			Logger.logDebug();

			boolean isOnline = relation.isOnline;
			// equals is called on the literal, so a null label simply fails every test, and any
			// unmatched label is ignored.
			if ("删除仇人".equals(menuText)) {
				menu.confirmDelete(relation, menu.actionListener);
			} else if ("传送".equals(menuText)) {
				// An offline target only gets a toast; no confirm dialog opens.
				if (!isOnline) {
					Dialogs.showToast(Descriptions
							.resourceString(R.string.pickPlayerOffline));
					return;
				} else {
					menu.confirmTeleport(relation, menu.actionListener);
				}
			}
		}
	}
}
