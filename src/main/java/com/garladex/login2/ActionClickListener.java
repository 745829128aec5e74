/*
 * Handles the character screen's action buttons by view id: 20 asks the dialog to confirm a
 * delete, 21 enters the game, and 1 dispatches event 1 and passes an empty packet 0 to ActionPool.
 */
package com.garladex.login2;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.bgm.EventDispatcher;

final class ActionClickListener implements View.OnClickListener {
	final CharacterSelectDialog dialog;

	ActionClickListener(CharacterSelectDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Event 2 is dispatched for every click before the id is examined, including ids that have
		// no case.
		EventDispatcher.getInstance().dispatch(2);
		int viewId = view.getId();

		switch (viewId) {
		case 1:
			EventDispatcher.getInstance().dispatch(1);
			Packet packet = new Packet(0);
			ActionPool.recycle(packet);
			break;
		case 20:
			dialog.confirmDelete();
			break;
		case 21:
			dialog.enterGame();
			break;
		default:
			break;
		}
	}
}
