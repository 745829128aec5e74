/*
 * Handles a ResponseBrowseActivity reply held by PacketHolder. A negative rtCode dispatches event
 * 15 and toasts the server's rtText. Otherwise the reply's activity list replaces WorldManager's
 * activities, and when the current stage has id 2 that stage is sent message 10. getType returns 0
 * on every path.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseBrowseActivity;

import java.util.ArrayList;

public final class ArmyListHandler extends PacketHolder {
    public ArmyListHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        // A null packet or any other packet type falls through to return 0 with no side effect.
        if (this.packet != null && this.packet instanceof ResponseBrowseActivity) {
            final ResponseBrowseActivity response = (ResponseBrowseActivity) this.packet;
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else {
                final WorldManager worldManager = WorldManager.getInstance();
                worldManager.activities = (ArrayList) response.activityList;
                final Stage currentStage = GameThread.getInstance().getCurrentStage();
                if (currentStage.id == 2) {
                    Stage.sendMessage(10, null);
                }
            }
        }
        return 0;
    }
}
