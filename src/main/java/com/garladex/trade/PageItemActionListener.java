/*
 * Turns item actions from the detail panel into requests or confirmation dialogs. Update and
 * delete are sent at once as ItemListMessage 102 and 104 with the good's id. Buy and sell first
 * open a confirm box on the page's parent panel with id 1 or 2 and the good as tag, and
 * ConfirmResultListener sends the request once the user confirms.
 */
package com.garladex.trade;

import app.core.ActionPool;
import app.util.Logger;
import app.util.StringUtil;

import com.garladex.base.ItemListMessage;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.text.Descriptions;
import com.garladex.text.TradeText;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.data.TradeGood;

final class PageItemActionListener implements ItemActionListener {

	final TradePage page;

	PageItemActionListener(TradePage tradePage) {
		page = tradePage;
	}

	@Override
	public final void onItemUpdate(TradeGood trade) {
		if (trade != null) {
			ItemListMessage packet = new ItemListMessage(102);
			packet.tradeId = trade.id;
			ActionPool.recycle(packet);
		}
	}

	@Override
	public final void onItemDelete(TradeGood trade) {
		if (trade != null) {
			ItemListMessage packet = new ItemListMessage(104);
			packet.tradeId = trade.id;
			ActionPool.recycle(packet);
		}
	}

	@Override
	public final void onSellRequest(TradeGood tradeGood) {
		// A null good is logged and no dialog opens.
		if (tradeGood == null) {
			Logger.logError();
			return;
		}
		StringBuffer stringbuffer = (new StringBuffer()).append("\u786E\u8BA4").append(StringUtil.colorize("\u53D6\u6D88", Colors.red)).append("\u5BC4\u5356");
		PanelContainer panelContainer = page.getParentPanel();
		MessageBox messagebox;
		// Without a parent panel there is nowhere to show the box, so the request is dropped with
		// nothing logged.
		if (panelContainer != null) {
			messagebox = Dialogs.showConfirm(panelContainer,
					Descriptions.resourceString(2131099769), stringbuffer
							.toString(), 2, true, page.dialogResultListener);
		} else {
			messagebox = null;
		}
		if (messagebox != null) {
			// ConfirmResultListener reads this tag back to get the good's id.
			messagebox.setTag(tradeGood);
			messagebox.hideMessage();
		}
	}

	@Override
	public final void onBuyRequest(TradeGood tradeGood) {
		// A null good is logged and no dialog opens.
		if (tradeGood == null) {
			Logger.logError();
			return;
		}
		String text = null;
		if (tradeGood != null) {
			StringBuffer stringbuffer = (new StringBuffer())
					.append("\u786E\u8BA4\u8D2D\u4E70\uFF1A")
					.append(TradeText.getTradeGoodName(tradeGood))
					.append("<BR/>");
			String priceText = TradeText.getTradeItemText(tradeGood, -16776961);
			stringbuffer.append(priceText);
			text = stringbuffer.toString();
		}
		PanelContainer panelContainer = page.getParentPanel();
		MessageBox messagebox;
		if (panelContainer != null) {
			messagebox = Dialogs.showConfirm(panelContainer,
					Descriptions.resourceString(2131099769), text, 1,
					true, page.dialogResultListener);
		} else {
			messagebox = null;
		}
		if (messagebox != null) {
			messagebox.setTag(tradeGood);
			// 8 is View.GONE, hiding the box's detail area.
			messagebox.setDetailVisibility(8);
		}
	}

}
