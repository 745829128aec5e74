/*
 * Feeds MenuGridView's grid. The count comes from the owner's item list, and each cell is built or
 * rebound by the owner's bindButton. The cell at the owner's selected index is recorded as
 * selectedButton, so the grid's layout pass can mark it selected.
 */
package com.garladex.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public final class MenuGridAdapter extends BaseAdapter
{
	final MenuGridView owner;


	public MenuGridAdapter(MenuGridView menuView)
	{
		super();
		this.owner = menuView;
	}


	@Override
	public final int getCount()
	{
		int i = (owner.items == null) ? (0) : (owner.items.size());

		return i;
	}

	@Override
	public final Object getItem(int p)
	{
		int i = p;

		// The item reported is the position itself, boxed as an Integer, not the list element.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int p)
	{
		return p;
	}

	@Override
	public final View getView(int pos, View view, ViewGroup viewgroup)
	{
		View finalView = owner.bindButton(pos, view);
		if (pos == this.owner.selectedIndex)
		{
			this.owner.selectedButton = (InfoPanel) finalView;
		}

		// bindButton yields null for an index with no element, so an empty View is returned in its
		// place.
		return (finalView == null) ? new View(owner.getContext()) : finalView;
	}
}
