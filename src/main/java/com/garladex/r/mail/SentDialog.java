/*
 * Mail list in mode 2, filled from Inventory.getUsableItems, with an extra button that opens a
 * compose dialog through ComposeButtonListener. onRefresh requests the next page with an
 * ItemListMessage of type 90, category 11 and page size 10. Its lastId is the last listed mail's
 * attachmentId, or 0 when the list is empty.
 */
package com.garladex.r.mail;

import android.content.Context;

import app.core.ActionPool;
import com.garladex.actor.Inventory;
import com.garladex.base.ItemListMessage;
import com.garladex.text.Descriptions;
import com.garladex.ui.ButtonState;
import com.garladex.ui.WidgetFactory;
import empire.common.data.Mail;

import java.util.List;

public final class SentDialog extends MailListDialog {
	
	/**
	 * Set by ComposeButtonListener to the most recently opened compose dialog.
	 */
	protected MailComposeDialog composeDialog;

	public SentDialog(Context context) {
		super(context, (byte) 2);
		WidgetFactory.createStateToggle(this, new ComposeButtonListener(this), 0,
			ButtonState.NORMAL,
			Descriptions.resourceString(2131100524), 
			162, 61,
			115, 
			470);
		
	}
	
	@Override
	public final void onRefresh() {
		List items = Inventory.getInstance().getUsableItems();
		int size = items.size();
		int lastId = 0;
		if (size != 0) {
			// Only the last element is cast, and it must be a Mail or a ClassCastException is
			// thrown.
			Mail lastItem = (Mail) items.get(size-1);
			lastId = lastItem.attachmentId;
		}
		ItemListMessage event = new ItemListMessage(90);
		event.lastId = lastId;
		event.pageSize = 10;
		event.category = 11;
		ActionPool.recycle(event);
		super.onRefresh();
	}

}
