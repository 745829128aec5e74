/*
 * Handles taps on the dungeon-clear dialog's action button, choosing the action from the view id
 * the dialog gives it. The sound plays for every TextLabel tap, but only an interactive label goes
 * on to act.
 */
package com.garladex.r.dungeon;

import android.view.View;

import app.core.ActionPool;
import app.core.Packet;
import app.ui.text.TextLabel;

import com.garladex.base.ItemListMessage;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;

final class DungeonClearClickListener implements View.OnClickListener {
    final DungeonClearDialog owner;

    DungeonClearClickListener(DungeonClearDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (view instanceof TextLabel) {
            EventDispatcher.getInstance().playSound(2);
            if (((TextLabel) view).isInteractive()) {
                switch (view.getId()) {
                // 背包整理
                    case 99: {
                        // Id 99 is set when the bag lacks free slots; it marks the reward as taken
                        // before sending packet 75.
                        WorldManager.getInstance().rewardTaken = true;
                        ActionPool.recycle(new Packet(75));
                        break;
                    }
                    // 拾取奖励
                    case 100: {
                        ItemListMessage m = new ItemListMessage(55);
                        // Id 100 is the normal claim button; the message carries the owner's
                        // dungeon id.
                        m.targetId = owner.dungeonId;
                        ActionPool.recycle(m);
                        break;
                    }
                    // 离开本地图
                    case 101: {
                        // Id 101 is assigned by setRewards once rewards are filled, so this tap
                        // closes the dialog.
                        owner.doClaim();
                        break;
                    }
                }
            }
        }
    }
}
