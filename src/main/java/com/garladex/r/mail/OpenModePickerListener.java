/*
 * Click handler for the mode button of a MailComposeDialog. It plays effect 2, then opens a new
 * ByteValuePickDialog inside the compose dialog, wired to its modeListener so the pick lands in
 * setMode. Each click adds another picker.
 */
package com.garladex.r.mail;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class OpenModePickerListener implements View.OnClickListener {
	
	final MailComposeDialog host;
	
	OpenModePickerListener(MailComposeDialog host) {
		this.host = host;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().playEffect(2);
		ByteValuePickDialog modeDlg = new ByteValuePickDialog(host.getContext());
		modeDlg.setListener(host.modeListener);
		host.addContentView(modeDlg);
	}
}
