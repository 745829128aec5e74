/*
 * Handles both action buttons of ItemImproveDialog. A click fires event 2; then, if the dialog has
 * a listener, a view id of 2 confirms and any other id declines.
 */
package com.garladex.ui.improve;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class RateClickListener implements View.OnClickListener{

	final ItemImproveDialog owner;
	
	RateClickListener(ItemImproveDialog owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		
		EventDispatcher.getInstance().dispatch(2);
		
		if(owner.listener != null) {
			boolean confirmed = v.getId() == 2;
			owner.onConfirm(confirmed);
		}
		
	}

	
}
