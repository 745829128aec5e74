/*
 * Opens the detail panel for a good chosen in the trade list: when the selection is a TradeGood
 * and the page has a detail panel, the panel is made visible and bound to that good.
 */
package com.garladex.trade;

import com.garladex.dialog.MenuListView;
import com.garladex.dialog.MenuListViewListener;

import empire.common.data.TradeGood;

final class ItemSelectListener2 implements MenuListViewListener {

	final TradePage page;

	ItemSelectListener2(TradePage tradePage) {
		page = tradePage;
	}

	@Override
	public final void onItemSelected(MenuListView menuListView) {
		if (menuListView == null) {
			return;
		}
		Object obj = menuListView.getSelectedData();
		if (obj == null) {
			return;
		}
		if (!(obj instanceof TradeGood)) {
			return;
		}
		TradeGood tradeGood = (TradeGood) obj;
		if (page.sellPanel != null) {
			page.sellPanel.setVisibility(android.view.View.VISIBLE);
			page.sellPanel.setItem(tradeGood);
		}
		
	}

}
