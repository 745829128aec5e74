/*
 * Click handler for reward item badges in a TaskPanel. It dispatches event 2, hides the keyboard,
 * reads the Item from the clicked view's tag, and asks the panel to toggle that item's info at a
 * point in unscaled layout units.
 */
package com.garladex.r.chat;

import android.view.View;

import app.core.GameThread;
import app.util.Logger;
import app.util.ScreenInfo;
import app.engine.util.InputHelper;

import com.garladex.bgm.EventDispatcher;

import empire.common.data.Item;

final class ItemClickListener implements View.OnClickListener {
	final TaskPanel panel;

	ItemClickListener(TaskPanel panel) {
		this.panel = panel;
	}
	@Override public final void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);
		InputHelper.hideKeyboard(GameThread.activity);
		if (v == null) {
			Logger.logDebug();
			return;
		}
		Item item = TaskPanel.itemOf(v);
		if (item == null)
			return;
		// Screen pixels are divided by the ScreenInfo scale factors to get back to layout units.
		// top is taken 16 screen pixels below the badge's top, and left is its horizontal centre:
		// left 100 and right 200 at scale 2 give (50 + 100) / 2 = 75.
		int top = (int) ((v.getTop() + 16) / ScreenInfo.scaleY);
		int left = ((int) (v.getLeft() / ScreenInfo.scaleX) + (int) (v.getRight() / ScreenInfo.scaleX)) / 2;
		panel.showItemInfo(item, left, top);
	}
}
