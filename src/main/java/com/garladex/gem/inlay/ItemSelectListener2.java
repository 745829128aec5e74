/*
 * Forwards a selection in the dialog's gem list to GemInlayDialog.onCandidateSelected and ignores
 * a null view.
 */
package com.garladex.gem.inlay;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

final class ItemSelectListener2 implements MenuGridViewListener {
	ItemSelectListener2(GemInlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onSelected(MenuGridView view) {
		if (view == null)
			return;
		int idx = view.getSelectedIndex();
		this.dialog.onCandidateSelected(idx);
	}

	final GemInlayDialog dialog;
}
