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
		

		String s = "商品搜索";
		addButton(s, searchClickListener);
		String s1 = "请设置搜索条件";
		createInfoText(s1);
		setupListView(refreshListener, TradeMode.BUY);
		createSellPanel();
		// Starts with the cached results, so reopening the tab shows the last search.
		showSearchResults(TradeGoodCache.getInstance().listGoodsDesc());
	}

	/**
	 * With flag true, paging continues from the id of the last listed good (0 if the list is
	 * empty). With false, cached results are cleared and the search starts from 0.
	 */
	public final void requestSearch(EquipInfo equipinfo, boolean flag) {
		int i = 0;
		if (flag) {
			if (listView != null) {
				Object obj = listView.getLastItem();
				if (obj != null && obj instanceof TradeGood) {
					TradeGood tradegood = (TradeGood) obj;
					i = tradegood.id;
				} else {
					i = 0;
				}
			} else {
				i = 0;
			}
		} else {
			TradeGoodCache tradegoodcache = TradeGoodCache.getInstance();
			tradegoodcache.clearGoodsByIndex();
		}
		ItemListMessage itemlistmessage = new ItemListMessage(100);
		itemlistmessage.searchInfo = equipinfo;
		itemlistmessage.tradeId = i;
		ActionPool.recycle(itemlistmessage);
	}

	/**
	 * The footer shows only when the count is a whole multiple of 20: 40 shows it, 35 hides it,
	 * and so does null or any count under 20.
	 */
	public final void showSearchResults(List list) {
		listView.updateItems(list);
		boolean flag;
		boolean flag1;
		if (list == null) {
			flag = false;
		} else if (list.size() >= 20) {
			if (list.size() % 20 == 0) {
				flag1 = true;
			} else {
				flag1 = false;
			}
			flag = flag1;
		} else {
			flag = false;
		}
		
		if (!flag) {
			listView.hideFooter();
		} else {
			listView.showFooter();
		}
		// The first result, or null for an empty list, goes to the detail panel.
		TradeGood tradegood = list != null && list.size() > 0 ? (TradeGood) list.get(0) : null;
		sellPanel.onDataBound((Object) tradegood);
	}
}
