/*
 * Handles a ResponseReborn packet. Failure dispatches event 15 and shows the server text. Success
 * clears the world's rebornPending flag and sends message 48 to the stage. getType always returns
 * 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseReborn;

import app.core.GameThread;
import app.core.Stage;

public final class ResponseRoleUpdate extends PacketHolder {
    public ResponseRoleUpdate(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseReborn)) {
            return 0;
        }
        ResponseReborn response = (ResponseReborn) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        WorldManager worldManager = WorldManager.getInstance();
        // The flag is cleared only on success; a failed response leaves it as it was.
        worldManager.rebornPending = false;
        GameThread.getInstance().getCurrentStage();
        Stage.sendMessage(48, null);
        return 0;
    }
}
