/*
 * Handles the dungeon info panel's two actions for DungeonSchedulePopup. onGo sends the enter
 * request for a dungeon's respawn point and closes the dialog hosting the popup; onClaim swaps
 * that hosting dialog for a DungeonClearDialog shown in the main view. Both take the hosting
 * dialog to be the popup's direct parent and leave it alone when that parent is not a BaseDialog.
 */
package com.garladex.r.events;

import android.view.ViewParent;

import empire.common.data.Dungeon;

import com.garladex.actor.GameDataCache;
import com.garladex.actor.PlayerView;
import com.garladex.dialog.BaseDialog;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import com.garladex.r.dungeon.DungeonClearDialog;
import com.garladex.r.dungeon.DungeonInfoCallback;
import com.garladex.r.social.MainView;

import app.core.GameThread;
import app.util.Logger;

/**
 * 副本信息面板回调实现
 */
final class DungeonNavListener implements DungeonInfoCallback {

    final DungeonSchedulePopup owner;

    DungeonNavListener(DungeonSchedulePopup popup) {
        owner = popup;
    }

    @Override
    public final void onGo(int dungeonId) {
        WorldManager worldManager = WorldManager.getInstance();
        PlayerView player = worldManager.player;
        if (player != null) {
            // A team member who follows another player while the team slot is active may not move,
            // so only a toast is shown.
            if (player.isTeamFollower() && player.isTeamSlotActive()) {
                Dialogs.showToast("组队中，跟随的队员不能移动!");
            } else {
                Dungeon dungeon = GameDataCache.getInstance().getDungeon(dungeonId);
                if (dungeon == null) {
                    String errorMsg = "actionFindDungeonPath, dungeon is null, dungeonID=" + dungeonId;
                    Logger.logError();
                } else {
                    // Entry uses the dungeon's respawn map and grid cell, not the player's current
                    // position.
                    int mapId = dungeon.rebornMap;
                    byte gx = dungeon.rebornGx;
                    byte gy = dungeon.rebornGy;
                    // The enter request goes out first; then the hosting dialog (SchedulePopup
                    // or DungeonDialog) closes.
                    DungeonSchedulePopup.sendEnterDungeon(mapId, gx, gy, dungeonId);
                    BaseDialog schedulePopup = null;
                    if (owner.getParent() instanceof BaseDialog) {
                        schedulePopup = (BaseDialog) owner.getParent();
                    }

                    if (schedulePopup != null) {
                        schedulePopup.removeFromParent();
                    }
                }
            }
        }
    }

    @Override
    public final void onClaim(int dungeonId) {
        BaseDialog schedulePopup = null;
        if (owner.getParent() instanceof BaseDialog) {
            schedulePopup = (BaseDialog) owner.getParent();
        }

        if (schedulePopup != null) {
            ViewParent parent = schedulePopup.getParent();
            // The clear dialog can only be shown through a MainView, so without one the hosting
            // dialog stays open.
            if (parent == null || !(parent instanceof MainView)) {
                return;
            }

            // The parent was read above, before removal, so the MainView is still at hand to show
            // the new dialog.
            schedulePopup.removeFromParent();
            MainView mainView = (MainView) parent;
            DungeonClearDialog dialog = new DungeonClearDialog(GameThread.context, dungeonId);
            mainView.showDialog(dialog);
        }
    }
}
