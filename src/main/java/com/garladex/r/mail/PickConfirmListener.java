/*
 * Confirm handler of ItemPickDialog. It always puts a fresh MailAttachment in dialog.result and
 * closes the dialog. When the panel has a PlayerItem selected, it first fills itemCount from the
 * quantity popup, itemId from the item, and extra from the item's slotPos, and then hands the
 * attachment to dialog.callback.
 */
package com.garladex.r.mail;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import empire.common.data.MailAttachment;
import empire.common.data.PlayerItem;

final class PickConfirmListener implements View.OnClickListener {
	
	final ItemPickDialog dialog;
	
	PickConfirmListener(ItemPickDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().playEffect(2);
		dialog.result = new MailAttachment();
		PlayerItem selectedItem = dialog.listPanel.getSelectedItem();
		if (selectedItem != null) {
			// The quantity is cast to byte, so a value of 200 becomes -56; with no quantity popup
			// the count is 0.
			dialog.result.itemCount = dialog.listPanel.confirmButton == null 
					? 0 : (byte) dialog.listPanel.confirmButton.getQuantity();
			dialog.result.itemId = selectedItem.itemId;
			dialog.result.extra = selectedItem.slotPos;
			dialog.removeFromParent();
			dialog.callback.applyAttachment(dialog.result);
		}
		dialog.removeFromParent();		
	}

}
