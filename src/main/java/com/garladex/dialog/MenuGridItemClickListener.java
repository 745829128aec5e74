/*
 * Handles a click on a MenuGridView cell. It posts event 2, logs, and stores the position as the
 * selected index, which also notifies the grid's listener. It then has the adapter rebuild the
 * cells so the new selected cell gets recorded.
 */
package com.garladex.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.util.Logger;
import com.garladex.bgm.EventDispatcher;

final class MenuGridItemClickListener implements AdapterView.OnItemClickListener
{
	final MenuGridView owner;


	MenuGridItemClickListener(MenuGridView menuGrid)
	{
		super();
		this.owner = menuGrid;
	}


	@Override
	public final void onItemClick(AdapterView adapterview, View v, int p, long lg)
	{
		EventDispatcher.getInstance().post(2);
		String msg = "menuView postion = " + p + " id=" + lg;
		Logger.logDebug();
		owner.setSelectedIndex(p);

		if (owner.adapter != null)
		{
			owner.adapter.notifyDataSetChanged();
		}
	}
}
