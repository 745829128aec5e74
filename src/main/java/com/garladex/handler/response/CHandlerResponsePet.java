/*
 * Handles a pet response. If rtText is set, it is shown as a toast. A negative rtCode then
 * dispatches event 15 and stops; otherwise event 2 is dispatched and the op code picks which stage
 * messages to send. Unlike most sibling handlers, the result is not always 0: op 4 returns 6, op 9
 * with a max-exp list returns 18, and op 10 returns 20. Ops 9 and 10 also store the response's
 * petId in static PetSelection fields before returning.
 */
package com.garladex.handler.response;

import com.garladex.actor.PlayerView;
import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.pet.ui.PetSelection;
import com.garladex.gesture.WorldManager;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponsePet;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

public final class CHandlerResponsePet extends PacketHolder {
    public CHandlerResponsePet(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponsePet)) {
            return 0;
        }
        ResponsePet response = (ResponsePet) this.packet;
        new StringBuilder("CHandlerResponsePet, op=").append(response.op).append(" rtCode=").append(response.rtCode).toString();
        Logger.logDebug();
        // The toast runs before the rtCode check, so success and failure both show it when rtText
        // is set.
        if (response.rtText != null) {
            Dialogs.showToast(response.rtText);
        }
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            return 0;
        }
        EventDispatcher.getInstance().dispatch(2);
        Stage curStage = GameThread.getInstance().getCurrentStage();
        // A null stage stops here after event 2 has already been dispatched, so no op-specific
        // work runs.
        if (curStage == null) {
            return 0;
        }
        switch (response.op) {
            case 1:
                Stage.sendMessage(2, null);
                break;
            case 2:
            case 3:
                Stage.sendMessage(1, null);
                Stage.sendMessage(4, null);
                break;
            case 4:
                // Op 4 puts the player's pet with the response's petId into pet slot 2 of the
                // world manager. It returns 6 without sending any stage message.
                int i = response.petId;
                PlayerView playerView = WorldManager.getInstance().player;
                WorldManager worldManager = WorldManager.getInstance();
                worldManager.petSlots[2] = playerView.getPetById(i);
                return 6;
            case 5:
                Stage.sendMessage(1, null);
                Stage.sendMessage(5, null);
                EventDispatcher.getInstance().dispatch(14);
                break;
            case 6:
                Stage.sendMessage(2, null);
                Stage.sendMessage(7, null);
                Stage.sendMessage(5, null);
                break;
            case 9:
                // Without a max-exp list, op 9 falls through to return 0 with nothing sent.
                if (response.maxExpList != null) {
                    new StringBuilder("###MsgPet.OP_EAT=").append(response.maxExpList.size()).toString();
                    Logger.logDebug();
                    new StringBuilder("###OP_EATid=").append(response.petId).toString();
                    Logger.logDebug();
                    PetSelection.currentPetId = response.petId;
                    Stage.sendMessage(4, null);
                    return 18;
                }
                break;
            case 10:
                new StringBuilder("###OP_IMPROVEid=").append(response.petId).toString();
                Logger.logDebug();
                // Op 10 stores response.petId into currentCount, not currentPetId.
                PetSelection.currentCount = response.petId;
                Stage.sendMessage(4, null);
                return 20;
        }
        // Ops 7 and 8 and unlisted codes reach here having done nothing beyond dispatching event
        // 2.
        return 0;
    }
}
