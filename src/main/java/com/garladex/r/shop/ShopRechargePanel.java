/*
 * Two-tab area inside PointsPanel that switches between two ShopGridViews. The top grid shows
 * TaskManager's active items and the bottom grid its open items. TabSwitchListener stores the
 * chosen tab in selectedTab and calls showTab. refresh reloads both lists, rewires the click
 * handler, reapplies the stored tab and attaches the grids the first time.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import app.core.GameThread;
import app.config.Canvas2;
import app.ui.text.TabSelectListener;
import app.ui.text.TabView;
import app.util.ScreenLayout;
import app.util.ViewFactory;

import com.garladex.actor.TaskManager;
import com.garladex.base.PanelContainer;

import java.util.List;

public final class ShopRechargePanel extends PanelContainer
{
	int selectedTab;
	private TabSelectListener tabListener;
	private ShopGridView topGridView;
	private ShopGridView bottomGridView;
	private ShopItemClickListener payClickHandler;
	private TabView tabBar;
	/**
	 * Receives the BuyConfirmDialog that PayClickHandler opens for a clicked item.
	 */
	PanelContainer parentWindow;

	public ShopRechargePanel(Context context, PanelContainer panel)
	{
		super(context);
		tabListener = new TabSwitchListener(this);
		payClickHandler = new PayClickHandler(this);
		topGridView = new ShopGridView(getContext());
		bottomGridView = new ShopGridView(getContext());

		parentWindow = panel;

		ViewFactory.addImage(this, 2130837660, 454, 348, 0, 47);

		Context ctx = GameThread.context;
		String names[] =
		{ "购买", "兑换" };
		tabBar = new TabView(ctx, names, 2130837763, 2130837764, 300, 55);
		tabBar.setOnTabSelectListener(tabListener);
		tabBar.notifySelected(0);

		layoutParams = ScreenLayout.createLayoutParams(480, 55, 0, 2);
		addView(tabBar, layoutParams);
	}

	void showTab(int position)
	{
		// Position 1 shows the bottom grid; any other value shows the top grid.
		switch (position)
		{
		case 1:
			topGridView.setVisibility(View.GONE);
			bottomGridView.setVisibility(View.VISIBLE);
			break;

		default:
			bottomGridView.setVisibility(View.GONE);
			topGridView.setVisibility(View.VISIBLE);

			break;
		}
	}

	@Override
	public final void render(Canvas2 canvas2)
	{
	}

	public final void refresh()
	{
		topGridView.setItemClickListener(payClickHandler);
		bottomGridView.setItemClickListener(payClickHandler);

		List topGridList;

		bottomGridView.setVisibility(View.GONE);

		topGridList = TaskManager.getInstance().getActiveItems();
		topGridView.setItems(topGridList);

		List bottomGridList = TaskManager.getInstance().getOpenItems();
		bottomGridView.setItems(bottomGridList);
		
		((BaseAdapter) topGridView.getAdapter()).notifyDataSetChanged();
		((BaseAdapter) bottomGridView.getAdapter()).notifyDataSetChanged();

		showTab(selectedTab);

		layoutParams = ScreenLayout.createLayoutParams(440, 330, 7, 55);
		// Each grid is attached only on the first refresh, since adding a view that already has a
		// parent throws an exception. Both grids share one layout params object and so occupy the
		// same spot.
		if (topGridView.getParent() == null)
			addView(topGridView, layoutParams);

		if (bottomGridView.getParent() == null)
			addView(bottomGridView, layoutParams);
	}

	@Override
	public final void release()
	{
	}
}
