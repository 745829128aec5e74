/*
 * The trade screen with buy and consign tabs, whose pages TradeTabFactory creates and stores back
 * into buyPage and sellPage. onUnhandledMessage reacts to codes: 1 and 2 end any pending load and
 * reload the buy or consign list from the goods cache, 3 caches a PetData and shows it in the
 * current page's detail panel, and 4 pops up a message box describing a TradeGood with its price
 * and tax.
 */
package com.garladex.trade;

import android.content.Context;

import app.util.Logger;
import app.util.StringUtil;

import com.garladex.actor.TradeGoodCache;
import com.garladex.base.PanelContainer;
import com.garladex.dialog.GameScreenView;
import com.garladex.dialog.PanelFactory;
import com.garladex.text.TradeText;
import com.garladex.ui.Colors;
import com.garladex.ui.Dialogs;

import empire.common.GameCfg;
import empire.common.data.PetData;
import empire.common.data.TradeGood;

import java.util.List;

public final class TradeDialog extends GameScreenView {

	/**
	 * Null until the factory first creates the buy tab; message handling checks for that.
	 */
	BuyPage buyPage;

	ConsignPanel sellPage;

	private PanelFactory tabFactory = new TradeTabFactory(this);

	private static final String tabNames[] = { "\u8D2D\u4E70", "\u5BC4\u5356" };

	/**
	 * Tab to open with; the constructor resets it to 0 after use, so a value set before
	 * construction applies once.
	 */
	public static int selectedTab = 0;

	public TradeDialog(Context context) {
		super(context, "\u4EA4\u6613\u6240");
		loadTabs(tabNames, selectedTab, tabFactory);
		selectedTab = 0;
	}

	/**
	 * Maps the tab index to its page; any other index, or a tab not yet created, gives null.
	 */
	private TradePage getCurrentPage() {
		int currentTab = getTabIndex();
		TradePage page = null;
		if (currentTab == 0) {
			page = buyPage;
		} else if (currentTab == 1) {
			page = sellPage;
		}
		return page;
	}

	@Override
	public final void onUnhandledMessage(int message, Object data) {
		switch (message) {
		case 1:
			if (buyPage != null) {
				// The cached list is read first; refreshList only ends the list's loading state
				// before the items are replaced.
				List list = TradeGoodCache.getInstance().listGoodsDesc();
				buyPage.refreshList();
				buyPage.showSearchResults(list);
			}
			break;

		case 2:
			if (sellPage != null) {
				List list = TradeGoodCache.getInstance().listGoodsAsc();
				sellPage.refreshList();
				sellPage.setItems(list);
			}
			break;

		case 3:
			// The PetData is stored with putInfo for later getInfo calls, then shown in the
			// current page; any other payload is logged and ignored.
			if (data != null && data instanceof PetData) {
				PetData petData = (PetData) data;
				TradeGoodCache.getInstance().putInfo(petData);
				TradePage tradePage = getCurrentPage();
				if (tradePage != null) {
					tradePage.addSellItem(petData);
				}
				break;
			} else {
				Logger.logError();
				return;
			}

		case 4:
			if (data != null && data instanceof TradeGood) {
				TradeGood tradeGood = (TradeGood) data;
				TradePage tradePage = getCurrentPage();
				if (tradePage != null && tradeGood != null) {
					String text = null;
					if (tradeGood != null) {
						// Name, price, the GameCfg buy tax percentage and the good's description
						// are joined with <BR/> breaks for display as HTML-style text.
						StringBuffer stringbuffer = (new StringBuffer()).append(TradeText.getTradeGoodName(tradeGood)).append("<BR/>");
						String priceText = TradeText.getTradeItemText(tradeGood, 0xff000000);
						stringbuffer.append("\u552E\u4EF7").append("\uFF1A").append(priceText)
								.append("<BR/>").append(String.format("(\u542B\u7A0E%s)", StringUtil.colorize((new StringBuilder()).append(GameCfg.TRADE_GOOD_BUY_TAX).append("%").toString(),Colors.indigo)))
								.append("<BR/>").append("\u83B7\u5F97").append("\uFF1A").append(TradeText.getTradeGoodDesc(tradeGood, -16776961));
						text = stringbuffer.toString();
					}
					PanelContainer panelContainer = tradePage.getParentPanel();
					if (panelContainer != null) {
						Dialogs.showMessage(panelContainer, "成功获取", text).setLargeText();
					}
				}
			} else {
				Logger.logError();
				return;
			}
			break;
		// Unknown codes are ignored.
		default:
			return;
		}

	}

	/**
	 * Refreshes the consign page only, if it has been created.
	 */
	public final void refresh() {
		if (sellPage != null) {
			sellPage.refresh();
		}
	}
}
