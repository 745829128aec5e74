/*
 * Confirm handler that Dialogs.showInsufficientDialog attaches. When the box is confirmed it may
 * show the default notice, then opens a ShopOverlay inside the container given at construction.
 */
package com.garladex.ui;

import app.core.GameThread;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.login.LoginPacketSender;
import com.garladex.r.shop.ShopOverlay;

final class AddViewListener implements OnMessageBoxConfirmListener {
	final PanelContainer parentView;
	AddViewListener(PanelContainer parent)
	{
		this.parentView = parent;
	}

	@Override
	public final void onConfirm(MessageBox messageBox) {
		// The notice is shown only when sendVersionQuery returns true, but the overlay opens in
		// either case.
		if (LoginPacketSender.sendVersionQuery()) {
			UiHelper.showDefaultNotice();
		}
		// onShow runs before the overlay is added to parentView.
		ShopOverlay cp = new ShopOverlay(GameThread.context);
		cp.onShow();
 		parentView.addView(cp);
	}
}
