/*
 * On a tap anywhere on the continue layer, dispatches event 2 and queues message 159 through
 * ActionPool, the same path the evolve request packet takes.
 */
package com.garladex.pet.ui;

import android.view.View;

import app.core.ActionPool;
import com.garladex.base.ItemListMessage;
import com.garladex.bgm.EventDispatcher;

final class PetImproveViewClickListener implements View.OnClickListener {
	final PetImproveView owner;
	
	PetImproveViewClickListener(PetImproveView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);
		ItemListMessage pMsg = new ItemListMessage(159);
		ActionPool.recycle(pMsg);
	}
}
