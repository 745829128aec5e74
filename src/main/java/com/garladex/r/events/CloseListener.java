/*
 * Closes the SchedulePopup it was built with by removing it from its parent each time onAction
 * fires.
 */
package com.garladex.r.events;

final class CloseListener implements ActionListener {

    final SchedulePopup owner;

    CloseListener(SchedulePopup popup) {
        this.owner = popup;
    }

    @Override
    public final void onAction() {
        // Handle popup closure action
        owner.removeFromParent();
    }
}
