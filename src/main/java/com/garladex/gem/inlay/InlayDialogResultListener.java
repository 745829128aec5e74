/*
 * Finishes a gem replacement once the player confirms the replacement box by inlaying the dialog's
 * candidate gem at its position.
 */
package com.garladex.gem.inlay;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class InlayDialogResultListener implements OnMessageBoxConfirmListener {
	InlayDialogResultListener(GemInlayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm(MessageBox msgBox) {
		// Only box id 1 acts, and only when the dialog has a callback.
		switch (msgBox.getId()) {
		default:
			break;
		case 1:
			if (dialog.inlayCallback != null) 
			{
				int id = dialog.candidateGem.id;
				dialog.inlayCallback.applyInlay(dialog.equipment, id,
						dialog.position);
			}
		}
	}

	final GemInlayDialog dialog;
}
