/*
 * Handles a ResponseBuySoldier reply to a hire. On success it sends message 29 to the current
 * stage when that stage has id 2. In that same stage it also shows a fixed success toast and
 * triggers the TEAM reminder. The NO_SOLDIER reminder is triggered whatever the stage, and failure
 * dispatches event 15 and toasts rtText.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseBuySoldier;

public final class HireSoldierHandler extends PacketHolder {
    public HireSoldierHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseBuySoldier) {
            final ResponseBuySoldier response = (ResponseBuySoldier) this.packet;
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else {
                final Stage currentStage = GameThread.getInstance().getCurrentStage();
                if (currentStage.id == 2) {
                    Stage.sendMessage(29, null);
                }
                // Tests the same stage id as the check above, so both blocks run together or not
                // at all.
                if (currentStage.id == 2) {
                    Dialogs.showToast("购买佣兵成功！");
                    WorldManager.getInstance().triggerReminder(ReminderType.TEAM);
                }
                WorldManager.getInstance().triggerReminder(ReminderType.NO_SOLDIER);
            }
        }
        return 0;
    }
}
