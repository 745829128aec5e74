/*
 * Click handler that dispatches event 2 to the shared event dispatcher, then asks the battle view
 * to confirm the action.
 */
package com.garladex.battle3;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class ConfirmClickListener implements View.OnClickListener {
	final BattleView owner;

	ConfirmClickListener(BattleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().dispatch(2);
		this.owner.confirmAction();
	}
}
