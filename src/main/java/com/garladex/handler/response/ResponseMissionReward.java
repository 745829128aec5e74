/*
 * Handles a mission response. For op 2 it first completes the current game event; then, if rtCode
 * is not negative, it queues and starts the mission rewards, clears world targets and selection,
 * and equips one qualifying reward item through grantMissionReward. It then refreshes available
 * missions and dispatches event 11. Op 3 dispatches event 2 and sends message 5 in stage 2, and op
 * 1 dispatches event 10. A negative rtCode instead dispatches event 15 and shows the server text.
 */
package com.garladex.handler.response;

import com.garladex.actor.GameDataCache;
import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.event.GameEventManager;
import com.garladex.guide.GuideManager;
import com.garladex.mission.MissionHelper;
import com.garladex.login.NetworkConnection;
import com.garladex.gesture.RewardManager;
import com.garladex.gesture.WorldManager;

import empire.common.GameCfg;
import empire.common.data.Item;
import empire.common.data.ItemBag;
import empire.common.data.MissionReward;
import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseMission;
import empire.common.message.MsgBag;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

import java.util.List;

public final class ResponseMissionReward extends PacketHolder {
    public ResponseMissionReward(ControlMessage control) {
        super(control);
    }

    /**
     * Picks the last entry in reward.itemList whose id GameCfg.isNewItem accepts. If the player
     * can equip that item and an item bag exists, it sends MsgBag.ofOp2 with the item's bag slot
     * and id, marks guide step 4 completed and shows a toast with the item name. Each list entry
     * is read as an int array whose first element is the item id; null entries are skipped.
     */
    private static void grantMissionReward(MissionReward reward) {
        List itemIds;
        int newItemId = 0;
        if (reward == null) {
            return;
        }
        itemIds = reward.itemList;
        if (itemIds == null) {
            return;
        }
        int size = itemIds.size();
        int index = 0;
        // Example: entries {5,1} then {9,2}, with only 5 accepted, give 5. The first entry sets
        // newItemId to 5; 9 is rejected, so itemId falls back to the previous value 5. With no
        // accepted entry the result stays 0.
        while (true) {
            if (index < size) {
                int[] idAndNum = (int[]) itemIds.get(index);
                if (idAndNum != null) {
                    int itemId = idAndNum[0];
                    if (!GameCfg.isNewItem(itemId)) {
                        itemId = newItemId;
                    }
                    newItemId = itemId;
                }
                index++;
            } else {
                break;
            }
        }
        // Zero or less means no entry was accepted, so nothing is looked up or equipped.
        if (newItemId <= 0) {
            return;
        }
        // Only one item per reward is handled, even when several entries are accepted.
        Item item = GameDataCache.getInstance().getItem(newItemId);
        if (item == null) {
            new StringBuilder().append("processMissonReward item is null ").append(newItemId).toString();
            Logger.logError();
        } else if (WorldManager.getInstance().player.canEquip(item)) {
            ItemBag itemBag = WorldManager.getInstance().getItemBag();
            if (itemBag != null) {
                short bagIndex = itemBag.findItem(newItemId).slotPos;
                NetworkConnection.send(MsgBag.ofOp2(bagIndex, newItemId));
                GuideManager.getInstance().markCompleted(4);
                Dialogs.showToast("已经装备" + item.name);
            }
        }
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseMission)) {
            return 0;
        }
        ResponseMission response = (ResponseMission) this.packet;
        GameEventManager gameEventManager = GameEventManager.getInstance();
        // This runs before the rtCode check, so the current event is completed for a failed op 2
        // as well.
        if (response.op == 2) {
            GameEventManager.getInstance().completeEvent(gameEventManager.getCurrentEvent());
        }
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
        } else {
            switch (response.op) {
                case 1:
                case 2:
                case 3:
                case 4:
                    break;
                // Unknown ops get no handling below and end with return 0.
                default:
                    new StringBuilder().append("unknown op=").append(response.op).toString();
                    break;
            }
            Stage curStage = GameThread.getInstance().getCurrentStage();
            if (response.op == 2) {
                // The reward data is queued with addFromData before startAll runs, and world
                // targets and selection are cleared between the two steps. grantMissionReward runs
                // after startAll.
                RewardManager.getInstance().addFromData(response.missionReward);
                WorldManager worldManager = WorldManager.getInstance();
                worldManager.clearTargets();
                worldManager.resetSelection();
                RewardManager.getInstance().startAll();
                grantMissionReward(response.missionReward);
                MissionHelper.refreshAvailableMissions();
                EventDispatcher.getInstance().dispatch(11);
            } else if (response.op == 3) {
                EventDispatcher.getInstance().dispatch(2);
                if (curStage.id == 2) {
                    Stage.sendMessage(5, (Object) null);
                }
            } else if (response.op == 1) {
                EventDispatcher.getInstance().dispatch(10);
            }
        }
        return 0;
    }
}
