/*
 * Turns a tap in the enhancement grid into message 70 carrying the pet id in arg1, the item id in
 * arg2 and the item type in arg3. A tap is ignored when the selection is not an ItemStats. An
 * unowned item, or a pet already at 20 enhancements, gets a toast instead of a message.
 */
package com.garladex.pet.ui;

import com.garladex.base.ItemListMessage;
import com.garladex.ui.Dialogs;
import com.garladex.r.filter.ItemStats;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import app.core.ActionPool;
import app.util.Logger;

final class EnhanceItemListener implements MenuGridViewListener {

	final EnhanceDialog outer;

	EnhanceItemListener(EnhanceDialog outer) {
		this.outer = outer;
	}

	@Override
	public final void onSelected(MenuGridView el) {

		// Taps are dropped while the dialog is locked. showBriefly locks it before each send.
		if (outer.isLocked()) {
			Logger.logDebug();
			return;
		}

		Object item = el.getSelectedItem();
		if (item == null || !(item instanceof ItemStats)) {
			return;
		}

		ItemStats itemStats = (ItemStats) item;
		short itemId = itemStats.itemId;
		int total = itemStats.total;
		// A negative id or a zero total both mean the item is not held.
		if (itemId < 0 || total <= 0) {
			Dialogs.showToast("你还没有该物品!");
		} else if (outer.pet != null) {

			if (outer.pet.useFruitCount >= 20) {
				Dialogs.showToast("已经达到最大强化次数!");
				return;
			}

			outer.showBriefly();
			ItemListMessage im = new ItemListMessage(70);
			im.arg1 = outer.pet.id;
			im.arg3 = itemStats.type;
			im.arg2 = itemStats.itemId;
			ActionPool.recycle(im);
		}

	}

}
