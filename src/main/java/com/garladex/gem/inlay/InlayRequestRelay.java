/*
 * Passes inlay requests from GemInlayDialog to the static GemInlayPanel.applyInlay without
 * changing their arguments.
 */
package com.garladex.gem.inlay;

import empire.common.data.PlayerItem;

final class InlayRequestRelay implements InlayCallback {

	InlayRequestRelay(GemInlayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void applyInlay(PlayerItem playerItem, int gemId,
			int pos) {
		GemInlayPanel.applyInlay(playerItem, gemId, pos);
	}

	final GemInlayPanel panel;
}
