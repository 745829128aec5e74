/*
 * Handles a bag response packet. A negative rtCode dispatches event 15, shows the server text and
 * stops. Otherwise the operation code picks an update id and may run side effects such as events,
 * a repair reminder or a player stat lookup. The id is then sent to the current stage: stage 1
 * gets it with no payload, stage 7 gets it with the text set by operation 8, and other stages get
 * nothing. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.actor.PlayerView;
import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.gesture.WorldManager;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseBag;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

public final class CHandlerResponseBag extends PacketHolder {
    public CHandlerResponseBag(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        // Operation 1 keeps this default of 13. Every other listed operation overwrites it, and
        // unknown operations set it to -1.
        int updateId = 13;
        String msg = null;
        if (this.packet == null || !(this.packet instanceof ResponseBag)) {
            return 0;
        }
        ResponseBag response = (ResponseBag) this.packet;
        if (response.rtCode < 0) {
            new StringBuilder("responseMsg=").append(response.rtText).toString();
            Logger.logDebug();
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        Stage curStage = GameThread.getInstance().getCurrentStage();
        switch (response.operation) {
            case 1:
                break;
            case 2:
                // In stage 2, operation 2 sends message 39 and returns before the forwarding step
                // below. In other stages it dispatches event 7 and reports update id 14.
                if (curStage.id != 2) {
                    EventDispatcher.getInstance().dispatch(7);
                    updateId = 14;
                    break;
                }
                Stage.sendMessage(39, null);
                return 0;
            case 3:
                EventDispatcher.getInstance().dispatch(7);
                updateId = 12;
                break;
            case 4:
            case 9:
                Dialogs.showToast(response.rtText);
                EventDispatcher.getInstance().dispatch(4);
                updateId = 15;
                break;
            case 5:
                updateId = 16;
                break;
            case 6:
                EventDispatcher.getInstance().dispatch(13);
                WorldManager.getInstance().triggerReminder(ReminderType.REPAIR);
                updateId = 11;
                break;
            case 7:
                // Update id 17 is set whether or not a player view exists.
                PlayerView view = WorldManager.getInstance().player;
                if (view != null) {
                    view.getStat(85);
                }
                updateId = 17;
                break;
            case 8:
                // Only operation 8 fills msg, so stage 7 gets the server text for it and null for
                // every other operation.
                msg = response.rtText;
                updateId = 5;
                break;
            // An unknown operation still reaches the forwarding step, with update id -1.
            default:
                updateId = -1;
                break;
        }
        // Example: operation 3 in stage 1 dispatches event 7 and sends message 12 with no payload.
        // In stage 7 it sends 12 with a null msg.
        if (curStage.id == 1) {
            new StringBuilder("ResponseBag: updateID=").append(updateId).toString();
            Logger.logDebug();
            Stage.sendMessage(updateId, null);
            return 0;
        } else if (curStage.id != 7) {
            return 0;
        } else {
            Stage.sendMessage(updateId, msg);
            return 0;
        }
    }
}
