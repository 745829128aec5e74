/*
 * Mail list in mode 3, which MailListDialog.refresh fills from Inventory.getEquippedItems.
 * onRefresh asks for the next page by sending an ItemListMessage of type 90 with category 10, page
 * size 10, and lastId set to the attachmentId of the last listed Mail, or 0 when the list is
 * empty.
 */
package com.garladex.r.mail;

import android.content.Context;

import app.core.ActionPool;
import com.garladex.actor.Inventory;
import com.garladex.base.ItemListMessage;
import empire.common.data.Mail;

import java.util.List;

public final class InboxDialog extends MailListDialog{
	
	public InboxDialog(Context context) {
		super(context, (byte) 3);
	}
	
	@Override
	public final void onRefresh() {
		List items = Inventory.getInstance().getEquippedItems();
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
		event.category = 10;
		ActionPool.recycle(event);
		super.onRefresh();
	}

}
