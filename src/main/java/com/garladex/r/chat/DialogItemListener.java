/*
 * Forwards a tap on a conversation option to the ConversationDialog that owns this listener and
 * attaches it to its option list; the tapped index becomes a panel id passed to selectPanel.
 */
package com.garladex.r.chat;

import app.core.GameThread;
import app.engine.util.InputHelper;
import app.util.Logger;

import com.garladex.dialog.MenuGridView;
import com.garladex.dialog.MenuGridViewListener;

/**
 * 对话窗口中选项的点击监听器.
 * 
 */
final class DialogItemListener implements MenuGridViewListener {

	/** 关联的浮动对话框. */
	final ConversationDialog dialog;

	/**
	 * 构造函数.
	 * 
	 * @param dialog
	 *            关联的浮动对话框.
	 */
	DialogItemListener(final ConversationDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * @see com.garladex.dialog.MenuGridViewListener#onSelected
	 *      (com.garladex.dialog.MenuGridView)
	 */
	@Override
	public final void onSelected(final MenuGridView gridView) {
		// Runs before the null check, so the keyboard is hidden even when no grid view is given.
		InputHelper.hideKeyboard(GameThread.activity);

		if (gridView == null) {
			Logger.logDebug();
			return;
		}

		final int index = gridView.getSelectedIndex();
		// The option index is offset by 1000, so the first option selects panel 1000 and the third
		// selects 1002.
		this.dialog.selectPanel(1000 + index);
	}
}
