/*
 * Turns a tap on an ElementPicker cell, identified by its Integer tag, into a selection, and
 * notifies the picker's listener only when the selection actually changed. Null views or tags are
 * ignored after event 2 has been dispatched.
 */
package com.garladex.login2;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ElementPickerClickListener implements View.OnClickListener {
	final ElementPicker picker;

	ElementPickerClickListener(ElementPicker picker) {
		this.picker = picker;
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().dispatch(2);
		if (view == null)
			return;
		Integer tag = (Integer) view.getTag();
		if (tag == null)
			return;
		int index = tag.intValue();
		if (this.picker.selectIndex(index)) {
			this.picker.notifyListener();
		}
	}
}
