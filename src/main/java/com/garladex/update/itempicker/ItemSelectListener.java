/*
 * Callback that receives the Item picked in an item grid.
 */
package com.garladex.update.itempicker;

import empire.common.data.Item;

public interface ItemSelectListener {
	void onItemSelected(Item item);
}
