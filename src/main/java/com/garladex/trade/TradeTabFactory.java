/*
 * Creates tab pages for TradeDialog by index, storing each in the dialog's field so message
 * handling can reach it: 0 makes a BuyPage, 1 sends Packet 108 and makes a ConsignPanel, any other
 * index gives null.
 */
package com.garladex.trade;

import app.core.ActionPool;
import app.core.Packet;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;

final class TradeTabFactory implements PanelFactory {

	final TradeDialog dialog;

	TradeTabFactory(TradeDialog tradeDialog) {
		dialog = tradeDialog;
	}

	@Override
	public final PanelContainer createView(int i) {
		TradePage page;
		switch (i) {
		case 0:
			dialog.buyPage = new BuyPage(dialog.getContext());
			page = dialog.buyPage;
			break;
		case 1:
			ActionPool.recycle(new Packet(108));
			dialog.sellPage = new ConsignPanel(dialog.getContext());
			page = dialog.sellPage;
			break;
		default:
			page = null;
			break;
		}
		return page;
	}

}
