/*
 * Forwards panel events to the SchedulePopup it was built with. A changed panel that is a
 * BaseDialog is added to the popup. A change on a TaskInfoDialog whose id is 0 passes that dialog
 * and its action code to the popup.
 */
package com.garladex.r.events;

import com.garladex.base.PanelContainer;
import com.garladex.base.PanelListener;
import com.garladex.dialog.BaseDialog;
import com.garladex.r.chat.TaskInfoDialog;

final class PanelActionListener implements PanelListener {
	final SchedulePopup popup;

	PanelActionListener(final SchedulePopup schedulePopup) {
		this.popup = schedulePopup;
	}

	@Override
	public final void onPanelChanged(PanelContainer panelContainer) {
		if (panelContainer != null && (panelContainer instanceof BaseDialog)) {
			this.popup.addPanel((BaseDialog) panelContainer);
		}
	}

	@Override
	public final void onPanelChangedAt(PanelContainer panelContainer, int action) {
		if (panelContainer.getId() == 0 && (panelContainer instanceof TaskInfoDialog)) {
			this.popup.handleTaskAction((TaskInfoDialog) panelContainer, action);
		}
	}
}
