/*
 * An abstract ListView of item rows. Subclasses supply createItemView for new rows and
 * bindItemView for recycled ones, and MenuListAdapter calls both from the items list. Each row the
 * adapter hands out is kept in buttonCache by position, so applyStyle can render it onto a
 * Canvas2. The adapter is created in the constructor but attached only by bindAdapter, so the list
 * shows nothing until that call.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.config.Canvas2;

import java.util.List;

public abstract class MenuListView extends ListView
{

	/**
	 * Rows keyed by list position, as last returned by the adapter. This class never removes
	 * entries.
	 */
	protected SparseArray buttonCache = new SparseArray();
	protected List items;
	protected BaseAdapter adapter;
	protected AdapterView.OnItemClickListener itemClickListener;
	protected InfoPanel selectedButton;
	protected PanelSize mode;
	protected Object extra;
	protected Object selectedData;
	MenuListViewListener listener;


	public MenuListView(Context cxt, List list, PanelSize mode, Object extra)
	{
		super(cxt);
		this.mode       = mode;
		this.extra      = extra;
		this.items      = list;
		this.adapter    = new MenuListAdapter(this);
		itemClickListener   = new MenuListItemClickListener(this);
		setOnItemClickListener(itemClickListener);

		// The transparent cache hint and selector and the zero divider leave all row drawing to
		// the InfoPanel rows.
		this.setCacheColorHint(0x00000000);
		this.setSelector(new ColorDrawable(0x00000000));
		this.setDividerHeight(0);
	}



	protected final void cacheButton(int order, InfoPanel button)
	{
		buttonCache.put(order, button);
	}

	/**
	 * Renders each cached row in key order. The cast holds because cacheButton only accepts
	 * InfoPanel.
	 */
	public final void applyStyle(Canvas2 canvas)
	{
		if (buttonCache != null)
		{
			for (int i = 0; i < buttonCache.size(); i++)
			{
				InfoPanel button = (InfoPanel) buttonCache.valueAt(i);
				button.render(canvas);
			}
		}
	}

	protected abstract void bindItemView(View view, Object data, int position);

	public final void setListener(MenuListViewListener listener)
	{
		this.listener = listener;
	}

	public final void setItems(List items)
	{
		updateItems(items);
	}

	/**
	 * Replaces the list and notifies the adapter. selectedData and selectedButton are left as they
	 * were.
	 */
	public final void updateItems(List data)
	{
		this.items = data;
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}


	public final void bindAdapter()
	{
		setAdapter(adapter);
	}

	protected abstract InfoPanel createItemView(Object data, PanelSize mode, Object extra, int position);

	public final Object getSelectedData()
		{ return selectedData; }

	/**
	 * Returns null for a null or empty list, else the element at size - 1, which is index 2 for
	 * three items.
	 */
	public final Object getLastItem()
	{
		int size = ((items == null) ? (0) : (items.size()));
		Object item = null;
		if (size > 0)
		{
			int index = size - 1;
			item = ((items == null) ? (null) : (items.get(index)));
		}

		return item;
	}
}
