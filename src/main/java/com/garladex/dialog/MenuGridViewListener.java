/*
 * The callback MenuGridView.setSelectedIndex makes, with the grid, on every call.
 */
package com.garladex.dialog;

public interface MenuGridViewListener
{
	void onSelected(MenuGridView panel);
}
