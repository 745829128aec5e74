/*
 * Reacts only to a ResponseRename packet with a negative rtCode, by sending message 15 to the
 * current stage; every other packet is ignored. getType always returns 0.
 */
package com.garladex.handler.response;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseRename;

import app.core.GameThread;
import app.core.Stage;

public final class ResponseEndBattle extends PacketHolder {
    public ResponseEndBattle(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        Stage curStage;
        // This failure path raises no toast and no event 15, unlike the failure paths of the
        // sibling handlers.
        if (this.packet != null && (this.packet instanceof ResponseRename) && ((ResponseRename) this.packet).rtCode < 0) {
            curStage = GameThread.getInstance().getCurrentStage();
            Stage.sendMessage(15, null);
        }
        return 0;
    }
}
