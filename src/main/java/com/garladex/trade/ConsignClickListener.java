package com.garladex.trade;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ConsignClickListener implements View.OnClickListener {
	final SellSilverDialog owner;

	ConsignClickListener(SellSilverDialog dialog) {
		owner = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Only the confirm button uses this, so the view id is not checked.
		EventDispatcher.getInstance().dispatch(2);
		owner.submit();
	}
}
