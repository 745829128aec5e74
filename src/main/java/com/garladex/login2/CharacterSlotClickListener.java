/*
 * Passes a slot click to CharacterSelectDialog.selectSlot after dispatching event 2. It uses the
 * view id, which the dialog sets to the slot index 0-3.
 */
package com.garladex.login2;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class CharacterSlotClickListener implements View.OnClickListener {
	final CharacterSelectDialog dialog;

	CharacterSlotClickListener(CharacterSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().dispatch(2);
		int id = view.getId();
		CharacterSelectDialog.selectSlot(this.dialog, id);
	}
}
