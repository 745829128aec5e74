/*
 * Handles taps on BattlePanel's detail button. When the tapped view's tag is a PanelContainer with
 * a parent panel, that parent gets a new AttributeInfoWindow built from the battle panel's current
 * data; otherwise the tap does nothing.
 */
package com.garladex.r.popup;

import android.view.View;

import app.util.Logger;

import com.garladex.base.PanelContainer;

final class DetailClickListener implements View.OnClickListener {
	final BattlePanel panel;

	DetailClickListener(BattlePanel battlePanel) {
		panel = battlePanel;
	}

	@Override
	public final void onClick(View v) {
		if (v == null) {
			return;
		}
		Logger.logDebug();
		Object t = v.getTag();
		if (t != null && t instanceof PanelContainer) {
			PanelContainer parent = ((PanelContainer) t).getParentPanel();
			if (parent != null) {
				parent.addPanel(new AttributeInfoWindow(panel.getContext(),
						panel.data));
			}
		}
	}
}
