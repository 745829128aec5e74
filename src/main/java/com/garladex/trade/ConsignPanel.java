package com.garladex.trade;

import android.content.Context;
import android.view.View;

import com.garladex.actor.TradeGoodCache;
import com.garladex.base.PanelContainer;
import com.garladex.bgm.EventDispatcher;
import com.garladex.dialog.BaseDialog;
import com.garladex.gesture.WorldManager;
import com.garladex.r.popup.button.TradeMode;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;

import java.util.List;

/**
 * Consignment tab: the player's own goods, with buttons that open the item, pet and silver
 * consign windows in the parent panel.
 */
public final class ConsignPanel extends TradePage implements View.OnClickListener {

	public ConsignPanel(Context context) {
		super(context);
		addBackground();
		setTitle("我的寄卖");
		WidgetFactory.createStateToggle(this, this, 1, ButtonState.NORMAL, "寄卖物品", 80, 40, 10, 340);
		WidgetFactory.createStateToggle(this, this, 2, ButtonState.NORMAL, "寄卖宠物", 80, 40, 92, 340);
		WidgetFactory.createStateToggle(this, this, 3, ButtonState.NORMAL, "寄卖银币", 80, 40, 174, 340);
		createInfoText("");
		setupListView(null, TradeMode.SELL);
		createSellPanel();
		// Starts with the cached goods; TradeTabFactory asks the server for the current list.
		setItems(TradeGoodCache.getInstance().listGoodsAsc());
	}

	/**
	 * The info text shows the count; the detail panel gets the first good, or null.
	 */
	public final void setItems(List list) {
		listView.updateItems(list);
		int count = list == null ? 0 : list.size();
		setInfoText("寄卖中：" + count);
		sellPanel.onDataBound(count > 0 ? list.get(0) : null);
	}

	/**
	 * Shows the goods cached now, after a consignment or a push from the server.
	 */
	@Override
	public final void refresh() {
		setItems(TradeGoodCache.getInstance().listGoodsAsc());
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().playSound(2);
		BaseDialog window;
		switch (view.getId()) {
		case 1:
			window = new ItemSelectWindow(getContext());
			// the picker lists the player's bag
			((ItemSelectWindow) window).sellPanel.setBodyItems(WorldManager.getInstance().player.getBagItems(), false);
			break;
		case 2:
			window = new PetSelectWindow(getContext());
			break;
		case 3:
			window = new SellSilverDialog(getContext());
			break;
		default:
			return;
		}
		PanelContainer panel = getParentPanel();
		if (panel != null) {
			panel.addPanel(window);
		}
	}
}
