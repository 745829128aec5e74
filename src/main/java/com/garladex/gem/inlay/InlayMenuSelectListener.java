/*
 * Forwards a selection in the equipment grid to GemInlayPanel.selectEquipment, which ignores
 * indices that are out of range.
 */
package com.garladex.gem.inlay;

import app.util.Logger;
import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

final class InlayMenuSelectListener implements MenuGridViewListener {
	InlayMenuSelectListener(GemInlayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onSelected(MenuGridView view) {
		int idx = view.getSelectedIndex();
		String msg = "getMenuView: selected=" + idx;
		Logger.logDebug();
		this.panel.selectEquipment(idx);
	}

	final GemInlayPanel panel;
}
