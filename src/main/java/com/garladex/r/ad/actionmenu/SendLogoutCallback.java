/*
 * Confirm handler for the logout prompt opened for id 21 in ActionClickListener. Confirming
 * enqueues message 18 and leaves the message box as it is.
 */
package com.garladex.r.ad.actionmenu;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class SendLogoutCallback implements OnMessageBoxConfirmListener {
	final ActionMenuController controller;

	SendLogoutCallback(final ActionMenuController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void onConfirm(final MessageBox messageBox) {
		ActionPool.recycle(new Packet(18));
	}
}
