/*
 * Confirmation handler for LadderScreen's cooldown prompt. For box id 1 it re-checks the cooldown.
 * If the player can pay GameCfg.COST_RESET_CHALLENGE_TIME_MONEY2, it sends ItemListMessage(136)
 * through ActionPool.recycle; if not, it opens the parent panel's default dialog.
 */
package com.garladex.leaderboard;

import app.core.ActionPool;

import com.garladex.base.ItemListMessage;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;

import empire.common.GameCfg;

final class ResetTimeClickListener implements OnMessageBoxConfirmListener {
    final LadderScreen screen;

    ResetTimeClickListener(final LadderScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onConfirm(MessageBox box) {
        if(box.getId() == 1) {
            // The cooldown may have run out while the prompt was open, so it is checked again, and
            // a toast replaces the request.
            if(WorldManager.getInstance().player.getLadderCooldownLeft() <= 0L) {
                Dialogs.showToast("\u4e0d\u9700\u8981\u6e05\u9664\u65f6\u95f4\uff01");
            } else {
                if(WorldManager.getInstance().hasMoney(0, GameCfg.COST_RESET_CHALLENGE_TIME_MONEY2, 0)) {
                    ActionPool.recycle(new ItemListMessage(136));
                } else {
                    Dialogs.showDefaultDialog(this.screen.getParentPanel());
                }
            }
        }
    }
}
