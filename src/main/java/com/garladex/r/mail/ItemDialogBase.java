/*
 * Base for big popups tied to one Mail: the constructor stores the mail in item, and subclasses
 * share the mode, list and panel fields, which this class itself never assigns.
 */
package com.garladex.r.mail;

import android.content.Context;

import com.garladex.dialog.BaseDialog;
import com.garladex.dialog.PopupSize;
import empire.common.data.Mail;

public class ItemDialogBase extends BaseDialog {
	protected Mail item;
	protected byte mode;
	protected TradeOfferDialog list;
	protected MessageEditDialog panel;
	public ItemDialogBase(Context context, String title, Mail item) {
		super(context, title, PopupSize.BIG, false);
		this.item = item;
	}
}
