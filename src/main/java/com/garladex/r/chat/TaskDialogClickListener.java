/*
 * Handles TaskDialog's action button by view id. -1 closes the dialog, and 1 or 2 is passed to
 * selectPanel. Both paths set rewarded and dismiss the guide so no guide starts later. Any other
 * id gets only the event dispatch and the keyboard hide.
 */
package com.garladex.r.chat;

import android.view.View;

import app.core.GameThread;
import app.engine.util.InputHelper;

import com.garladex.bgm.EventDispatcher;
import com.garladex.guide.GuideManager;

final class TaskDialogClickListener implements View.OnClickListener {
	final TaskDialog dialog;

	TaskDialogClickListener(TaskDialog dialog) {
		this.dialog = dialog;
	}

	@Override public final void onClick(View view) {
		EventDispatcher.getInstance().dispatch(2);
		InputHelper.hideKeyboard(GameThread.activity);
		if (view != null) {
			int id = view.getId();
			switch (id) {
				case -1:
					dialog.close();
					dialog.rewarded = true;
					GuideManager.getInstance().dismiss();
					break;
				case 1:
				case 2:
					dialog.selectPanel(id);
					dialog.rewarded = true;
					GuideManager.getInstance().dismiss();
					break;
			}
		}
	}
}
