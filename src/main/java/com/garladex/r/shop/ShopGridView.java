/*
 * Two-column grid of ShopItemCard views. Its adapter and click listener read the package-visible
 * items and itemClickListener fields directly, and createItemView builds each card.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;
import android.widget.GridView;

import empire.common.data.ShopItem;

import java.util.List;

public final class ShopGridView extends GridView
{
	private BaseAdapter gridAdapter;
	ShopItemClickListener itemClickListener;
	List items;

	public ShopGridView(Context context)
	{
		super(context);
		gridAdapter = new ShopGridAdapter(this);
		setAdapter(gridAdapter);
		setOnItemClickListener(new ShopGridItemClickListener(this));
		setNumColumns(2);
		setHorizontalSpacing(6);
		setVerticalSpacing(5);
		// A zero cache hint and a transparent selector mean no highlight is drawn over the cards.
		setCacheColorHint(0);
		setSelector(new ColorDrawable(0));
	}

	public final ShopItemCard createItemView(Object info)
	{
		if (info != null && (info instanceof ShopItem))
		{
			ShopItem shopItem = (ShopItem) info;
			ShopItemCard view = new ShopItemCard(getContext(), shopItem);
			return view;
		}
		return null;
	}
	
	public final void setItemClickListener(ShopItemClickListener listener)
	{
		itemClickListener = listener;
	}
	
	/**
	 * Only stores the list; the caller must notify the adapter afterwards, as
	 * ShopRechargePanel.refresh does.
	 */
	public final void setItems(List items2)
	{
		items = items2;
	}
}
