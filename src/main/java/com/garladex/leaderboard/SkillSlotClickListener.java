/*
 * Routes clicks from a SkillSlotPanel's eight views to the panel's listener, using the view id to
 * tell a slot tap from a clear tap.
 */
package com.garladex.leaderboard;

import android.view.View;

import app.core.GameThread;
import app.util.Logger;
import app.engine.util.InputHelper;
import app.util.ViewFactory;
import com.garladex.bgm.EventDispatcher;

final class SkillSlotClickListener implements View.OnClickListener {
	final SkillSlotPanel panel;

	SkillSlotClickListener(SkillSlotPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View view) {
		// Keyboard hiding and dispatch(2) run before the null check, so they happen on every
		// click, even for a null or out-of-range view.
		InputHelper.hideKeyboard(GameThread.activity);
		EventDispatcher.getInstance().dispatch(2);
		if (view == null) {
			Logger.logDebug();
			return;
		}
		int id = view.getId();
		if ((id < 0) || (id >= 8))
			return;
		// 0-3为技能格子，4-7为对应的清除按钮
		if (id < 4) {
			ViewFactory.pulseSmall(view);
			if (this.panel.listener != null)
				this.panel.listener.onSlotClick(id);
			return;
		}

		// Turns a clear-button id back into its slot index, e.g. id 6 clears slot 2.
		id -= 4;
		if (this.panel.listener != null)
			this.panel.listener.onSlotClear(id);
	}
}
