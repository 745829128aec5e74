/*
 * Builds the panel for a tab index on demand, caches it on the owner's fields and reuses it on
 * later calls; an index other than 0, 1 or 2 yields null.
 */
package com.garladex.skill.ui;

import app.core.ActionPool;
import app.util.Logger;

import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PopupBase;
import com.garladex.dialog.PanelFactory;
import com.garladex.bag.ui.BagPanel;

final class PlayerMainViewTabs implements PanelFactory {
	final PlayerMainView owner;

	PlayerMainViewTabs(PlayerMainView owner) {
		this.owner = owner;
	}

	@Override
	public final PanelContainer createView(int index) {
		PopupBase popup = null;

		switch (index) {
		case 0: {
			if (owner.itemView == null) {
				owner.itemView = new SkillBarView(owner.getContext());
				PlayerView player = owner.player;

				if (owner.itemView != null) {
					owner.itemView.setPlayer(player);
				}
			}

			Logger.logDebug();

			// Consumes the flag set by requestDefaultAction: when it is 1, an ItemListMessage(129)
			// is handed to ActionPool.recycle, and the flag is cleared either way.
			switch (PlayerMainView.pendingAction) {
			case 1: {
				if (owner.itemView != null) {
					ActionPool.recycle(new ItemListMessage(129));
					break;
				}
			}
			}

			PlayerMainView.pendingAction = 0;
			popup = owner.itemView;
			break;
		}

		case 1: {
			if (owner.modelView == null) {
				owner.modelView = new BagPanel(owner.getContext());
			}

			popup = owner.modelView;
			break;
		}

		case 2: {
			if (owner.skillView == null) {
				owner.skillView = new SkillPanel(owner.getContext());
			}

			popup = owner.skillView;
			break;
		}
		}

		return popup;
	}
}
