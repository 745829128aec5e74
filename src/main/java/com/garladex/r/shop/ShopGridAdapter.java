/*
 * Adapter for ShopGridView that reads the grid's items field directly, so it always reflects the
 * list last set. getItem returns the position rather than the element. getView builds a new card
 * on every call and stores the element as its tag for ShopGridItemClickListener.
 */
package com.garladex.r.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class ShopGridAdapter extends BaseAdapter
{
	final ShopGridView owner;

	public ShopGridAdapter(ShopGridView owner)
	{
		super();

		this.owner = owner;
	}

	@Override
	public final int getCount()
	{
		int count = 0;

		if (owner.items != null)
			count = owner.items.size();

		return count;
	}

	@Override
	public final Object getItem(int position)
	{
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = null;

		if (owner.items != null)
		{
			Object item = owner.items.get(position);
			view = owner.createItemView(item);
			view.setTag(item);
		}

		return view;
	}
}
