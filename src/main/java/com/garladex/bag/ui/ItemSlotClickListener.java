/*
 * Plays event 2 and forwards a click on the slot's inner button to the slot's own listener.
 */
package com.garladex.bag.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ItemSlotClickListener implements View.OnClickListener {
final ItemSlot slot;
	
	ItemSlotClickListener (ItemSlot s) {
		this.slot = s;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);
		this.slot.notifyClick();
	}

}
