/*
 * Toggles the shared skip flag on click, shows it as the button's selected state, and has the
 * battle view recheck its animation.
 */
package com.garladex.battle3;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;

final class SkipClickListener implements View.OnClickListener {
	final BattleView owner;

	SkipClickListener(BattleView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		EventDispatcher.getInstance().dispatch(2);
		// A count of zero or less only shows a toast; event 2 has already been dispatched.
		if (BattleView.getActionsLeft() <= 0) {
			Dialogs.showToast("你不是VIP或当天跳过次数已用完。");
			return;
		}
		boolean skipEnabled;
		if (!RideState.isSkipEnabled()) {
			skipEnabled = true;
		} else {
			skipEnabled = false;
		}
		RideState.setSkipEnabled(skipEnabled);
		view.setSelected(skipEnabled);
		this.owner.checkAnimation();
	}
}
