/*
 * Big popup for choosing an item to attach to a mail. It hosts an ItemPickPanel built from the
 * given list. PickConfirmListener fills result from the panel's selection and passes it to
 * callback, so setCallback must be called before the user confirms a pick.
 */
package com.garladex.r.mail;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import com.garladex.text.Descriptions;
import empire.common.data.MailAttachment;

import java.util.List;

public final class ItemPickDialog extends BaseDialog {
	MailAttachment result;
	ItemPickPanel listPanel;
	MailEventListener callback;
	public ItemPickDialog(Context context, List list) {
		super(context, Descriptions.resourceString(2131100526), PopupSize.BIG, false);
		listPanel= new ItemPickPanel(this, getContext(), list);
		addContentView(listPanel);		
	}
	
	public final void setCallback(MailEventListener listener) {
		this.callback = listener;
	}

}
