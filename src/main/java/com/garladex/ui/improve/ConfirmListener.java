/*
 * Runs when the player accepts the improve confirmation box. It prices the next type 0 improvement
 * of the dialog's target. If the player lacks the funds, it shows an insufficient-funds dialog on
 * the same parent panel; otherwise it reports the item to the dialog's listener with doImprove
 * true.
 */
package com.garladex.ui.improve;

import com.garladex.base.PanelContainer;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;

/**
 * 确定之后的动作
 *
 */
final class ConfirmListener implements OnMessageBoxConfirmListener {
	
	final ItemImproveDialog owner;
	final PanelContainer dialog;
	
	
	ConfirmListener(ItemImproveDialog owner, PanelContainer dialog) {
		super();
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onConfirm(MessageBox dialog1) {
		int improveType = 0;
        int effectiveCost = owner.computeCost((byte) improveType, owner.target);

		// A cost of 0, which computeCost returns when no item or player is loaded, goes into the
		// check unchanged.
		boolean check = WorldManager.getInstance().hasMoney(0, effectiveCost, 0);
		
		if(!check) {
			// The value 8 is the same icon id that updateRateText uses for the type 0 cost.
			Dialogs.showInsufficientDialog(dialog, (short) 8);
		} else {
			
			owner.listener.onImprove(owner.target,true);
		}
	}}
