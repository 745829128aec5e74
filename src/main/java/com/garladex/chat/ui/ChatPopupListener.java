/*
 * Closes the mission dialog opened from a chat row. Any change reported by a BaseDialog panel
 * removes that panel from its parent, while indexed changes are ignored.
 */
package com.garladex.chat.ui;

import com.garladex.base.PanelContainer;
import com.garladex.base.PanelListener;
import com.garladex.dialog.BaseDialog;

final class ChatPopupListener implements PanelListener {
	final ChatPanel2 chatPanel;

	ChatPopupListener(final ChatPanel2 chatPanel) {
		this.chatPanel = chatPanel;
	}

	@Override
	public final void onPanelChanged(final PanelContainer panel) {
		// Close the dialog
		if (panel != null && (panel instanceof BaseDialog)) {
			((BaseDialog) panel).removeFromParent();
		}

	}

	@Override
	public final void onPanelChangedAt(final PanelContainer panel, final int index) {
	}
}
