/*
 * The adapter for MenuListView. The count is the owner's item count. getView asks the owner for a
 * new row when nothing is recycled and rebinds the recycled view otherwise. Every row returned is
 * stored in the owner's cache by position and tagged with its list element.
 */
package com.garladex.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.util.Logger;

public final class MenuListAdapter extends BaseAdapter
{
	final MenuListView owner;


	public MenuListAdapter(MenuListView menuList)
	{
		super();
		this.owner = menuList;
	}


	@Override
	public final int getCount()
	{
		return (owner.items == null) ? (0) : owner.items.size();
	}

	@Override
	public final Object getItem(int position)
	{
		// Reports the position, not the element.
		return position;
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup parent)
	{
		String msg = "pos=" + pos;
		Logger.logDebug();

		if (owner.items == null)
		{
			return null;
		}

		Object data = owner.items.get(pos);

		View finalView = null;

		if (view == null)
		{
			finalView = owner.createItemView(data, owner.mode, owner.extra, pos);
		}
		else
		{
			owner.bindItemView(view, data, pos);
			finalView = view;
		}

		// applyStyle later renders these cached rows. The tag is what MenuListItemClickListener
		// reads as the selected data.
		owner.cacheButton(pos, (InfoPanel) finalView);
		finalView.setTag(data);

		return finalView;
	}
}
