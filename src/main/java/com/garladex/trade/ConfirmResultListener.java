/*
 * Handles confirmation of the trade dialogs opened by PageItemActionListener: the box id picks the
 * request and its tag carries the TradeGood, whose id is sent through ActionPool as
 * ItemListMessage 101 for a buy (id 1) or 103 for cancelling a consignment (id 2).
 */
package com.garladex.trade;

import app.core.ActionPool;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

import empire.common.data.TradeGood;

final class ConfirmResultListener implements OnMessageBoxConfirmListener {

	final TradePage page;

	ConfirmResultListener(TradePage tradePage) {
		page = tradePage;
	}

	@Override
	public final void onConfirm(MessageBox messageBox) {
		if (messageBox == null) {
			return;
		}
		// Any other id, or a tag that is not a TradeGood, sends nothing.
		int id = messageBox.getId();
		if (id == 1) { // buy
			Object tag = messageBox.getTag();
			if (tag != null && tag instanceof TradeGood) {
				TradeGood tradeGood = (TradeGood) tag;
				if (tradeGood != null) {
					ItemListMessage itemListMessage = new ItemListMessage(101);
					itemListMessage.tradeId = tradeGood.id;
					ActionPool.recycle(itemListMessage);
				}
			}
			
		} else if (id == 2) { // cancel consignment
			Object tag = messageBox.getTag();
			if (tag != null && tag instanceof TradeGood) {
				TradeGood good = (TradeGood) tag;
				if (good != null) {
					ItemListMessage itemListMessage = new ItemListMessage(103);
					itemListMessage.tradeId = good.id;
					ActionPool.recycle(itemListMessage);
				}
			}
		}
	}

}
