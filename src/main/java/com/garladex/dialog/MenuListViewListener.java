/*
 * The callback MenuListItemClickListener makes, with the list, after a click selects an InfoPanel
 * row.
 */
package com.garladex.dialog;

public interface MenuListViewListener
{
	void onItemSelected(MenuListView view);
}
