/*
 * Handles a tap on a received offer's item icon: after dispatching event 2, it reports the
 * dialog's offer to the action handler as action 5.
 */
package com.garladex.r.mail;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ItemClickListener implements View.OnClickListener {
	
	final TradeOfferDialog owner;

	ItemClickListener(TradeOfferDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		EventDispatcher.getInstance().dispatch(2);
		
		if (owner.offer != null && owner.actionHandler != null) {
			owner.actionHandler.notifyAction(5,
					owner.offer);
		}
			
	}
}
