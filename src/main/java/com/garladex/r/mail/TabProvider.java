/*
 * Supplies TradeDialog's three tab panels by index. Before returning a panel it hands ActionPool
 * an ItemListMessage(80), with param 11 for tab 1 and param 10 for tab 2.
 */
package com.garladex.r.mail;

import app.core.ActionPool;
import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.PanelFactory;

final class TabProvider implements PanelFactory {

	final TradeDialog owner;

	TabProvider(TradeDialog dialog) {
		owner = dialog;
	}

	@Override
	public PanelContainer createView(int tabId) {
		MailListDialog panel = null;
		switch (tabId) {
		case 0:
			ActionPool.recycle(new ItemListMessage(80));
			panel = owner.sellTab;
			break;
		case 1:
			ItemListMessage p = new ItemListMessage(80);
			p.param = 11;
			ActionPool.recycle(p);
			panel = owner.buyTab;
			break;
		case 2:
			p = new ItemListMessage(80);
			p.param = 10;
			ActionPool.recycle(p);
			panel = owner.historyTab; 
			break;
		// Unknown ids send no message and return null.
		default:
			break;
		}
		return panel;
	}
}
