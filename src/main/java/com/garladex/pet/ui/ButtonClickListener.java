/*
 * Answers the slot-purchase box that PetDialog.containsTab opens with id 0 and the slot position
 * as its tag. WorldManager checks the funds, and boxes with any other id are ignored.
 */
package com.garladex.pet.ui;

import com.garladex.base.ItemListMessage;
import com.garladex.ui.Dialogs;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;

import app.core.ActionPool;

final class ButtonClickListener implements OnMessageBoxConfirmListener {
	final PetDialog owner;

	ButtonClickListener(PetDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(MessageBox messageBox) {
		switch (messageBox.getId()) {
		case 0:
			
			Object data = messageBox.getTag();
			// instanceof is false for null, so a missing or non-Integer tag makes the confirm do
			// nothing.
			if (data != null && data instanceof Integer) {
				int slotIndex = ((Integer) data).intValue();

				WorldManager wm = WorldManager.getInstance();
				// Without the money, the default dialog is shown. On success, message
				// 73 is sent.
				boolean result = wm.hasMoney(0, slotIndex, 0);

				if (!result) {
					Dialogs.showDefaultDialog(this.owner);
				} else {
					ActionPool.recycle(new ItemListMessage(73));
				}
			}
			break;
		}

	}
}
