/*
 * Turns a tap in the skill-inherit grid into message 71 carrying the pet id in arg1, the item id
 * in arg2 and the item type in arg3. Unlike the enhancement listener, it has no lock check and no
 * use cap, and an unowned item only gets a toast.
 */
package com.garladex.pet.ui;

import com.garladex.base.ItemListMessage;
import com.garladex.ui.Dialogs;
import com.garladex.r.filter.ItemStats;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

import app.core.ActionPool;

final class ItemPickListener implements MenuGridViewListener {
	final ItemPickDialog owner;

	ItemPickListener(ItemPickDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onSelected(MenuGridView el) {
		Object item = el.getSelectedItem();
		if (item == null || !(item instanceof ItemStats)) {
			return;
		}
		ItemStats itemStats = (ItemStats) item;
		short itemId = itemStats.itemId;
		int total = itemStats.total;
		if (itemId < 0 || total <= 0) {
			Dialogs.showToast("你还没有该物品 !");
		} else if (this.owner.pet != null) {
			ItemListMessage m = new ItemListMessage(71);
			m.arg1 = this.owner.pet.id;
			m.arg3 = itemStats.type;
			m.arg2 = itemStats.itemId;
			ActionPool.recycle(m);
		}
	}
}
