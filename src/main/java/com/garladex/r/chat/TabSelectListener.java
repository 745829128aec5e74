/*
 * Bridges the dialog package's tab-change callback to TabbedChatPanel: it reads the selected value
 * of the TabPanel and, only when that value is an Integer, passes its int value to onTabSelected,
 * which forwards it to the panel's own listener.
 */
package com.garladex.r.chat;

import com.garladex.dialog.TabPanel;
import com.garladex.dialog.TabChangeListener;

/**
 * tab页面变换事件的监听器.
 * 
 */
final class TabSelectListener implements TabChangeListener {

	final TabbedChatPanel panel;

	/**
	 * 构造函数.
	 * 
	 * @param panel
	 * 				关联的面板. 
	 */
	TabSelectListener(final TabbedChatPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onChanged(final TabPanel tabPanel) {
		if (tabPanel == null)
			return;

		final Object selected = tabPanel.getSelected();
		// A null or non-Integer selection is dropped without notice.
		if (selected == null || !(selected instanceof Integer))
			return;

		final Integer tabIndex = (Integer) selected;
		this.panel.onTabSelected(tabIndex.intValue());
	}
}
