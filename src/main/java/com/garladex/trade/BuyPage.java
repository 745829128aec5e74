/*
 * Builds the buy tab of the trade screen: a title, a search button, a criteria line, a
 * pull-to-load list and a detail panel, then fills the list from the goods cache. Searches go out
 * through ActionPool as ItemListMessage 100, and search results and later pages come back through
 * showSearchResults.
 */
package com.garladex.trade;

import android.content.Context;

import app.core.ActionPool;
import app.util.StringUtil;

import com.garladex.actor.TradeGoodCache;
import com.garladex.base.ItemListMessage;
import com.garladex.r.popup.button.TradeMode;

import empire.common.data.TradeGood;

import java.util.List;

public final class BuyPage extends TradePage {

	/**
	 * Criteria of the last submitted search, reused by RefreshListener for each next page;
	 * SearchResultHandler replaces it, possibly with null.
	 */
	EquipInfo searchParams;

	private android.view.View.OnClickListener searchClickListener;

	SearchListener searchResultListener;

	private LoadMoreListener refreshListener;

	public BuyPage(Context context) {
		super(context);
		searchParams = new EquipInfo();
		searchClickListener = new SearchClickListener(this);
		searchResultListener = new SearchResultHandler(this);
		refreshListener = new RefreshListener(this);
		addBackground();
		StringBuffer buf = new StringBuffer();
		buf.append("请点击").append(StringUtil.colorize("商品搜索", -16776961))
				.append("按钮，进行搜索。");
		setTitle(buf.toString());
		

		addButton("商品搜索", searchClickListener);
		createInfoText("请设置搜索条件");
		setupListView(refreshListener, TradeMode.BUY);
		createSellPanel();
		// Populates the list from goods already held in the cache, in the order listGoodsDesc
		// gives.
		showSearchResults(TradeGoodCache.getInstance().listGoodsDesc());
	}

	/**
	 * With nextPage true, paging continues from the id of the last listed good (0 if the list is
	 * empty). With false, cached results are cleared and the search starts from 0.
	 */
	public final void requestSearch(EquipInfo equipinfo, boolean nextPage) {
		int lastId = 0;
		if (nextPage) {
			if (listView != null) {
				Object lastItem = listView.getLastItem();
				if (lastItem != null && lastItem instanceof TradeGood) {
					TradeGood tradegood = (TradeGood) lastItem;
					lastId = tradegood.id;
				} else {
					lastId = 0;
				}
			} else {
				lastId = 0;
			}
		} else {
			TradeGoodCache tradegoodcache = TradeGoodCache.getInstance();
			tradegoodcache.clearGoodsByIndex();
		}
		// Only the paging branch changes lastId, so a fresh search always sends tradeId 0.
		ItemListMessage itemlistmessage = new ItemListMessage(100);
		itemlistmessage.searchInfo = equipinfo;
		itemlistmessage.tradeId = lastId;
		ActionPool.recycle(itemlistmessage);
	}

	public final void showSearchResults(List list) {
		listView.updateItems(list);
		boolean footerVisible;
		// The footer shows only when the list holds a non-zero whole multiple of 20 goods: 40
		// shows it, while 35 or 19 hide it.
		if (list == null) {
			footerVisible = false;
		} else if (list.size() >= 20) {
			if (list.size() % 20 == 0) {
				footerVisible = true;
			} else {
				footerVisible = false;
			}
		} else {
			footerVisible = false;
		}
		
		if (!footerVisible) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}
		// The detail panel is bound to the first good, or to null when the list is null or empty.
		TradeGood tradegood = list != null && list.size() > 0 ? (TradeGood) list.get(0) : null;
		sellPanel.onDataBound(tradegood);
	}
}
