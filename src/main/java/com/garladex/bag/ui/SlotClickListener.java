/*
 * Plays event 2, then selects the clicked ItemSlot with notification on; views of any other type
 * are ignored.
 */
package com.garladex.bag.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class SlotClickListener implements View.OnClickListener {
final EquipmentPanel panel;
	
	SlotClickListener (EquipmentPanel fr) {
		this.panel = fr;
	}
	
	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);
		if (v != null && v instanceof ItemSlot) {
			this.panel.selectSlot((ItemSlot) v, true);
		}
	}
}
