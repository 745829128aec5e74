/*
 * Set as the item info panel's click listener. After dispatching event 2, it reports SETTING_BIND
 * only when canBindItem passes, and canBindItem shows a toast when it refuses.
 */
package com.garladex.bag.ui;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

/**
 * 绑定操作点击监听
 */
final class ConfirmClickListener implements View.OnClickListener {
	final ItemActionPanel panel;

	ConfirmClickListener(ItemActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);
		if (this.panel.canBindItem()) {
			this.panel.notifyAction(ItemActionPanel.SETTING_BIND);
		}
	}
}
