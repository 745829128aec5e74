/*
 * Routes clicks on an item detail panel's buttons by view id, after a click sound: ids 1, 3, 2 and
 * 4 pass the panel's current item to its callback as buy, sell, update and delete requests, id 5
 * shows cached info for the item's good, and id 6 toggles comparison mode.
 */
package com.garladex.trade;

import android.view.View;

import com.garladex.actor.TradeGoodCache;
import com.garladex.bgm.EventDispatcher;

import empire.common.data.PetData;

final class ActionClickListener implements android.view.View.OnClickListener {

	final ItemDetailView panel;

	ActionClickListener(ItemDetailView itemDetailView) {
		panel = itemDetailView;
	}

	@Override
	public final void onClick(View view) {
		// Without a callback the click is ignored entirely, including the sound.
		if (panel.callback != null) {
			int i = view.getId();
			EventDispatcher.getInstance().playSound(2);
			switch (i) {
			case 1:
				panel.callback.onBuyRequest(panel.item);
				break;
			case 3:
				panel.callback.onSellRequest(panel.item);
				break;
			case 2:
				panel.callback.onItemUpdate(panel.item);
				break;
			case 4:
				panel.callback.onItemDelete(panel.item);
				break;
			case 5:
				PetData info = TradeGoodCache.getInstance().getInfo(
						panel.item.goodId);
				panel.displaySetInfo(info);
				break;
			case 6:
				panel.comparing = !panel.comparing;
				panel.updateCompareButton();
				break;
			}

		}
	}
}
