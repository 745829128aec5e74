/*
 * Callback that receives the search window and its criteria when the search button is pressed.
 */
package com.garladex.trade;

public abstract interface SearchListener {
	public abstract void onSearch(ItemSearchWindow window, EquipInfo criteria);
}
