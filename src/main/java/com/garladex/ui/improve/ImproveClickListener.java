/*
 * Handles clicks on the panel's improve button, opening the improve dialog for the selected item
 * or showing a toast when the button is not interactive.
 */
package com.garladex.ui.improve;

import android.view.View;

import app.ui.text.TextLabel;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;

final class ImproveClickListener implements View.OnClickListener{
	
	final ItemImprovePanel panel;
	
	ImproveClickListener(ItemImprovePanel panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v) {
		// Event 2 fires on every click, before the interactive check.
		EventDispatcher.getInstance().dispatch(2);
		
		TextLabel button = (TextLabel) v;
		if(!button.isInteractive()) {
			Dialogs.showToast("该物品无法强化");
		} else {
			panel.createPanel();
		}
	}
}
