/*
 * Turns a MenuView button click into setSelectedIndex using the clicked view's id, which
 * createButtons set to the button's list index.
 */
package com.garladex.dialog;

import android.view.View;

final class MenuViewClickListener implements View.OnClickListener
{
	final MenuView menuView;


	MenuViewClickListener(MenuView menuView)
	{
		super();
		this.menuView = menuView;
	}


	@Override
	public final void onClick(View view)
	{
		int i = view.getId();
		menuView.setSelectedIndex(i);
	}
}
