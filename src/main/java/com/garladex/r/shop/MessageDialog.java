/*
 * Shows a fixed-size dialog with one text panel for the given message; a null message leaves the
 * dialog without text.
 */
package com.garladex.r.shop;

import android.content.Context;

import app.util.ViewFactory;

import com.garladex.dialog.BaseDialog;

 public final class MessageDialog extends BaseDialog
 {
	 public MessageDialog(Context context, String message)
	 {
		 super(context, 378, 204, 51, 300, 2130837661);
		 if(message != null) {
			 ViewFactory.addPanelWithSize(this, 3, -15204350, -1330644,
					 24, message, 17, 378, 40, 51, 430);
		 }
	 }
 }
