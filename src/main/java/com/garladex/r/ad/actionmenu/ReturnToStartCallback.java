/*
 * Confirm handler for the repair-cost prompt that ActionClickListener shows for id 11. It passes
 * the getTotalWeight amount as the gold argument of hasMoney. It sends message 112 when hasMoney
 * passes and otherwise shows the insufficient dialog with code 9.
 */
package com.garladex.r.ad.actionmenu;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;

final class ReturnToStartCallback implements OnMessageBoxConfirmListener {
	final ActionMenuController controller;

	ReturnToStartCallback(final ActionMenuController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void onConfirm(final MessageBox messageBox) {
		final int money = 0;
		final int energy = 0;
		final int gold = WorldManager.getInstance().getTotalWeight();
		if (WorldManager.getInstance().hasMoney(money, energy, gold)) {
			ActionPool.recycle(new Packet(112));
		} else {
			Dialogs.showInsufficientDialog(this.controller.host, (short) 9);
		}
		// The box is removed after either branch, so it closes whether or not the charge was
		// possible.
		messageBox.removeFromParent();
	}
}
