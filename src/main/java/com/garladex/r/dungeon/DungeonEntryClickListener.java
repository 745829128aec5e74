/*
 * Handles the entry dialog's buttons by view id. Id 1 tries to enter the dungeon selected in the
 * list, and id 2 shows the energy recovery hint. Both message boxes open through the owner's
 * showMessage, so confirming either one reaches DungeonEntryListener.
 */
package com.garladex.r.dungeon;

import android.view.View;

import com.garladex.actor.PlayerView;
import com.garladex.base.ItemListMessage;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.text.Descriptions;
import com.garladex.text.EnergyHint;
import com.garladex.ui.Colors;

import app.core.ActionPool;
import app.util.StringUtil;

import empire.common.GameCfg;

final class DungeonEntryClickListener implements View.OnClickListener {
    final DungeonEntryDialog owner;

    DungeonEntryClickListener(DungeonEntryDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        EventDispatcher.getInstance().playSound(2);
        switch (view.getId()) {
        // 进入
            case 1: {
                if (owner.content != null) {
                    // Gives -1 when nothing is selected, and that value is passed on unchanged to
                    // canEnterDungeon.
                    final int level = owner.content.getSelectedDungeonId(); // 进入选中关卡
                    final PlayerView player = WorldManager.getInstance().player;
                    if (player != null) {
                        // On success, message type 56 carries the dungeon id and the dialog
                        // closes. Otherwise the player is offered energy at
                        // GameCfg.COST_BUY_ENERGY_MONEY2, as message action 1.
                        if (player.canEnterDungeon(level)) {
                            ItemListMessage msg = new ItemListMessage(56);
                            msg.targetId = level;
                            ActionPool.recycle(msg);
                            owner.removeFromParent();
                        } else {
                            String m = "你的" + StringUtil.colorize("活力不足", Colors.WARNING) + "!";
                            m += "确认" + StringUtil.colorize("恢复活力", Colors.EMPHASIS) + "?<br/>";
                            m += Descriptions.formatIconValue((short) 8, Colors.TEXT, GameCfg.COST_BUY_ENERGY_MONEY2);
                            owner.showMessage("提示", m, 1);
                        }
                    } // if
                }
                break;
            }
            // 恢复活力
            case 2: {
                // Same confirm path as the low-energy message, with action number 2.
                owner.showMessage("提示", EnergyHint.getRecoveryHint(), 2);
                break;
            }
        }
    }
}
