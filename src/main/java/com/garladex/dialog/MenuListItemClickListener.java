/*
 * Handles a click on a MenuListView row. After posting event 2, it checks the list, the position
 * range and the clicked view, and it logs and stops on any failure. Otherwise it reads the row's
 * tag into selectedData and deselects the previous button. Only if the row is an InfoPanel does it
 * select that row and call the MenuListViewListener.
 */
package com.garladex.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.util.Logger;
import com.garladex.bgm.EventDispatcher;

final class MenuListItemClickListener implements AdapterView.OnItemClickListener
{
	final MenuListView listView;


	MenuListItemClickListener(MenuListView menuList)
	{
		super();
		this.listView = menuList;
	}


	@Override
	public final void onItemClick(AdapterView adapterview, View view, int position, long i)
	{
		String log = "postion = " + position + " id=" + i;
		Logger.logDebug();
		EventDispatcher.getInstance().post(2);

		Logger.logDebug();

		if (listView.items == null)
		{
			Logger.logDebug();
		}
		else if ((position < 0) || (position >= listView.items.size()))
		{
			String msg = "MenuListView.handleSelectedItem: index is error. " + "position=" + position;
			Logger.logDebug();
		}
		else if (view == null)
		{
			Logger.logDebug();
		}
		else
		{
			// selectedData is set and the old button deselected before the InfoPanel check. So a
			// row that is not an InfoPanel still changes selectedData, but it leaves no button
			// selected and calls no listener.
			listView.selectedData = view.getTag();
			if (listView.selectedButton != null)
			{
				listView.selectedButton.setSelected(false);
			}

			if (!(view instanceof InfoPanel))
			{
				Logger.logDebug();
			}
			else
			{
				listView.selectedButton = (InfoPanel) view;
				listView.selectedButton.setSelected(true);

				String msg = "MenuListView.handleSelectedItem: menuViewListener is" + listView.listener;
				Logger.logDebug();

				if (listView.listener != null)
				{
					listView.listener.onItemSelected(listView);
				}
			}
		}
	}
}
