/*
 * Buys energy when either entry-dialog message box is confirmed. If the world manager reports
 * enough money, with GameCfg.COST_BUY_ENERGY_MONEY2 as the second amount, it sends message type
 * 122. Otherwise it shows the default dialog on the owner.
 */
package com.garladex.r.dungeon;

import app.core.ActionPool;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;

import empire.common.GameCfg;

final class DungeonEntryListener implements OnMessageBoxConfirmListener {
    final DungeonEntryDialog owner;

    DungeonEntryListener(DungeonEntryDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(MessageBox messageBox) {
        if (WorldManager.getInstance().hasMoney(0, GameCfg.COST_BUY_ENERGY_MONEY2, 0)) {
            ActionPool.recycle(new ItemListMessage(122));
        } else {
            Dialogs.showDefaultDialog(owner);
        }
    }
}
