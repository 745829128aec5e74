/*
 * Click handler that dispatches event 2, then passes the clicked view's id and the view to the
 * battle view's menu handler; the view must be a StateImageButton.
 */
package com.garladex.battle3;

import android.view.View;

import app.ui.text.StateImageButton;
import com.garladex.bgm.EventDispatcher;

final class ItemClickListener implements View.OnClickListener {
	final BattleView owner;

	ItemClickListener(BattleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().dispatch(2);
		this.owner.handleMenuClick(view.getId(), (StateImageButton) view);
	}
}
