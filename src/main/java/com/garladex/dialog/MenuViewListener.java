/*
 * The callback MenuView makes after setSelectedIndex selects an in-range button.
 */
package com.garladex.dialog;

public interface MenuViewListener
{
	void onMenuSelected(MenuView view);
}
