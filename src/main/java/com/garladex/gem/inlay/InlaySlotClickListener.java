/*
 * Opens the inlay dialog for the tapped socket, using the view's id, which createGemSlots sets to
 * the socket index.
 */
package com.garladex.gem.inlay;

import android.view.View;

import com.garladex.bgm.EventDispatcher;

final class InlaySlotClickListener implements View.OnClickListener {
	InlaySlotClickListener(GemInlayPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		EventDispatcher.getInstance().dispatch(2);

		// Only ItemSlotView clicks are handled; event 2 has already fired either way.
		if ((v == null) || (!(v instanceof ItemSlotView)))
			return;
		int pos = v.getId();
		this.panel.openInlayDialog(pos);
	}

	final GemInlayPanel panel;
}
