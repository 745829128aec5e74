/*
 * Dispatches event 2, then opens a hint box with the energy recovery text whose confirm goes to
 * the owner's EnergyPurchaseListener.
 */
package com.garladex.r.events;

import android.view.View;

import com.garladex.bgm.EventDispatcher;
import com.garladex.text.EnergyHint;
import com.garladex.ui.Dialogs;

final class HelpClickListener implements View.OnClickListener {

    final DungeonSchedulePopup owner;

    HelpClickListener(DungeonSchedulePopup popup) {
        owner = popup;
    }

    @Override
    public final void onClick(View event) {
        EventDispatcher.getInstance().dispatch(2);
        String title = "提示";
        // The box is parented to the schedule popup only when the tab's direct parent is one.
        if (owner.getParent() instanceof SchedulePopup) {
            Dialogs.showMessageBox((SchedulePopup) owner.getParent(), title, EnergyHint.getRecoveryHint(), 1, owner.confirmListener);
        } else {
            Dialogs.showMessageBox(null, title, EnergyHint.getRecoveryHint(), 1, owner.confirmListener);
        }
    }
}
