/*
 * Confirms an energy purchase from the help box: when hasMoney accepts
 * GameCfg.COST_BUY_ENERGY_MONEY2 as its middle argument, an ItemListMessage with code 122 goes to
 * ActionPool.recycle; otherwise the insufficient-funds dialog is shown.
 */
package com.garladex.r.events;

import empire.common.GameCfg;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;

import app.core.ActionPool;

final class EnergyPurchaseListener implements OnMessageBoxConfirmListener {

    final DungeonSchedulePopup owner;

    EnergyPurchaseListener(DungeonSchedulePopup popup) {
        owner = popup;
    }

    @Override
    public final void onConfirm(MessageBox event) {
        WorldManager worldManager = WorldManager.getInstance();
        boolean affordable = worldManager.hasMoney(0, GameCfg.COST_BUY_ENERGY_MONEY2, 0);
        if (affordable) {
            ActionPool.recycle(new ItemListMessage(122));
        } else {
            // The dialog is anchored to the schedule popup when this tab sits directly in one, and
            // to null otherwise.
            if (owner.getParent() instanceof SchedulePopup) {
                Dialogs.showInsufficientFunds((SchedulePopup) owner.getParent());
            } else {
                Dialogs.showInsufficientFunds(null);
            }
        }
    }
}
