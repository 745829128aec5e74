/*
 * Routes TaskInfoDialog button clicks: 10001 and 10002 go to selectPanel, and 10003 only shows a
 * toast. The keyboard is hidden first, even for a null view, while event 2 is dispatched only when
 * a view is present.
 */
package com.garladex.r.chat;

import android.view.View;

import app.core.GameThread;
import app.util.Logger;
import app.engine.util.InputHelper;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;

final class TaskInfoClickListener implements View.OnClickListener {
	final TaskInfoDialog dialog;

	TaskInfoClickListener(TaskInfoDialog dialog) {
		this.dialog = dialog;
	}

	@Override public final void onClick(View view) {
		InputHelper.hideKeyboard(GameThread.activity);
		if (view == null) {
			Logger.logDebug();
			return;
		}

		EventDispatcher.getInstance().dispatch(2);
		int id = view.getId();
		switch (id) {
			case 10001:
			case 10002:
				dialog.selectPanel(id);
				break;
			case 10003:
				Dialogs.showToast("主线任务不能删除");
				break;
		}
	}
}
