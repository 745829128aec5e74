/*
 * Click handler for item icons: it reads the clicked view's tag and, when that tag is an Item,
 * passes it to the grid's selection callback.
 */
package com.garladex.update.itempicker;

import android.view.View;

import empire.common.data.Item;

final class ItemClickListener implements View.OnClickListener {

	final ItemGridView grid;

	ItemClickListener(ItemGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onClick(View v) {
		Object t = v.getTag();
		// Views whose tag is not an Item are ignored.
		if (t != null && t instanceof Item) {
			grid.notifySelected((Item) t);
		}
	}
}
// ItemClickListener
