/*
 * Click handler for the compose button of a SentDialog. It plays effect 2, builds a new
 * MailComposeDialog, stores it in the dialog's composeDialog field and asks the dialog's
 * MailActionListener to show it.
 */
package com.garladex.r.mail;

import android.view.View;

import app.util.Logger;
import com.garladex.bgm.EventDispatcher;
import com.garladex.text.Descriptions;

final class ComposeButtonListener implements View.OnClickListener {
	
	final SentDialog dialog;
	
	ComposeButtonListener(SentDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// Without a listener there is nowhere to show the compose dialog, so the click returns
		// before the sound is played or any dialog is built.
		if (dialog.listener == null) {
			Logger.logDebug();
			return;
		}
		EventDispatcher.getInstance().playEffect(2);
		
		dialog.composeDialog = new MailComposeDialog(dialog.getContext(), Descriptions.resourceString(2131100525));
		dialog.listener.showDialog(dialog.composeDialog);
	}
}
