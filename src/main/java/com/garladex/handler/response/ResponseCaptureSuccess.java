/*
 * Handles a ResponseTeam packet. A negative rtCode dispatches event 15 and shows the server text.
 * A success sends message 32 only when the current stage id is 2. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseTeam;

import app.core.GameThread;
import app.core.Stage;

public final class ResponseCaptureSuccess extends PacketHolder {
    public ResponseCaptureSuccess(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseTeam)) {
            return 0;
        }
        ResponseTeam response = (ResponseTeam) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        } else if (GameThread.getInstance().getCurrentStage().id != 2) {
            return 0;
        } else {
            Stage.sendMessage(32, null);
            return 0;
        }
    }
}
