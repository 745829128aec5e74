/*
 * Routes a finished selection dialog to the ItemUseHelper step for its id (1, 2 or 3), then
 * detaches the dialog.
 */
package com.garladex.gesture;

import com.garladex.dialog.SelectionCallback;
import com.garladex.dialog.SelectionDialog;

/**
 * 選擇型對話框中, 選擇項目的監聽
 */
final class EventDispatcher implements SelectionCallback {

	@Override
	public final void onResult(SelectionDialog dlg) {
		if (dlg == null) {
			return;
		}

		// Ids outside 1 to 3 skip every handler but still reach the removal below.
		switch (dlg.getId()) {
			case 1: {
				ItemUseHelper.onItemPicked(dlg);
			}
			break;

			case 2: {
				ItemUseHelper.confirmPetItem(dlg);
			}
			break;

			case 3: {
				ItemUseHelper.usePetItem(dlg);
			}
			break;
		}

		// 移除對話框
		dlg.removeFromParent();
	}

}
