/*
 * Handles SellPanel's toggle: it dispatches event 2, fetches the selected PlayerItem and, for view
 * id 2, opens the sell dialog. A missing selection is logged and returns before the id is checked.
 */
package com.garladex.trade;

import android.view.View;

import app.util.Logger;
import com.garladex.bgm.EventDispatcher;
import empire.common.data.PlayerItem;

final class SellPanelClickListener implements View.OnClickListener {
	
	final SellPanel owner;
	
	SellPanelClickListener(SellPanel panel) {
		this.owner = panel;
	}
	
	@Override
	public final void onClick(View v) {
		if (v == null)
			return;
		
		EventDispatcher.getInstance().dispatch(2);
		int id = v.getId();
		
		PlayerItem playerItem = this.owner.getSelectedPlayerItem();
		
		if (playerItem == null) {
			Logger.logError();
			return;
		}
		
		switch (id) {
		case 2: {
			this.owner.showSellDialog(playerItem);
			break;
		}
		default:
			break;
		}
	}
}
