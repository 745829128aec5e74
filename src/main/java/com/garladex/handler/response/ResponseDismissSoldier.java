/*
 * Handles a soldier-removal response. Failure dispatches event 15 and shows the server text.
 * Success sends message 30 to the current stage when its id is 2, then shows a fixed toast and
 * triggers the TEAM and NO_SOLDIER reminders. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.gesture.WorldManager;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseRemoveSoldier;

import app.core.GameThread;
import app.core.Stage;

public final class ResponseDismissSoldier extends PacketHolder {
    public ResponseDismissSoldier(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseRemoveSoldier)) {
            return 0;
        }
        ResponseRemoveSoldier response = (ResponseRemoveSoldier) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        if (GameThread.getInstance().getCurrentStage().id == 2) {
            Stage.sendMessage(30, null);
        }
        // The toast and both reminders run on every success, whatever the current stage is.
        Dialogs.showToast("解雇佣兵成功");
        WorldManager.getInstance().triggerReminder(ReminderType.TEAM);
        WorldManager.getInstance().triggerReminder(ReminderType.NO_SOLDIER);
        return 0;
    }
}
