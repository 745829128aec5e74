/*
 * Closes the dungeon-clear dialog through doClaim when the player confirms leaving without
 * choosing a reward.
 */
package com.garladex.r.dungeon;

import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class DungeonClearListener implements OnMessageBoxConfirmListener {
    final DungeonClearDialog owner;

    DungeonClearListener(DungeonClearDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirm(MessageBox messageBox) {
        owner.doClaim();
    }
}
