/*
 * Set on the whole action panel so clicks outside its children stop there and are only logged.
 */
package com.garladex.bag.ui;

import android.view.View;

import app.util.Logger;

/**
 * 面板点击监听
 */
final class PanelClickListener implements View.OnClickListener {
	final ItemActionPanel panel;

	PanelClickListener(ItemActionPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		// 只拦截点击事件，不做处理
		Logger.logDebug();
	}

}
