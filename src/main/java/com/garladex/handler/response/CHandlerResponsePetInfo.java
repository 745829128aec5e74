/*
 * Handles a pet-info response. A negative rtCode dispatches event 15 and shows the server text.
 * Otherwise the pet payload goes to the current stage: as message 3 in stage 8, and as message
 * 10002 in stages 3 and 4. Other stages and a null stage get nothing, the pet is logged in every
 * success case, and getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponsePetInfo;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

public final class CHandlerResponsePetInfo extends PacketHolder {
    public CHandlerResponsePetInfo(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponsePetInfo)) {
            return 0;
        }
        ResponsePetInfo responsePet = (ResponsePetInfo) this.packet;
        if (responsePet.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(responsePet.rtText);
            return 0;
        }
        Stage curStage = GameThread.getInstance().getCurrentStage();
        if (curStage == null) {
            return 0;
        }
        // The stage ids differ, so at most one of these three sends runs.
        if (curStage.id == 8) {
            Stage.sendMessage(3, responsePet.pet);
        }
        if (curStage.id == 4) {
            Stage.sendMessage(10002, responsePet.pet);
        }
        if (curStage.id == 3) {
            Stage.sendMessage(10002, responsePet.pet);
        }
        new StringBuilder("PetInfo:").append(responsePet.pet).toString();
        Logger.logDebug();
        return 0;
    }
}
