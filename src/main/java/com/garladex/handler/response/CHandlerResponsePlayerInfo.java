/*
 * Handles a player-info response. A negative rtCode dispatches event 15 and shows the server text.
 * Otherwise the playerInfo payload goes to the current stage under a message id chosen by stage:
 * 37 for stage 2, 10001 for stages 3 and 4, and 2 for stage 17. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponsePlayerInfo;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

public final class CHandlerResponsePlayerInfo extends PacketHolder {
    public CHandlerResponsePlayerInfo(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponsePlayerInfo)) {
            return 0;
        }
        ResponsePlayerInfo responsePlayer = (ResponsePlayerInfo) this.packet;
        if (responsePlayer.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(responsePlayer.rtText);
            return 0;
        }
        new StringBuilder("PlayerInfo:").append(responsePlayer.playerInfo).toString();
        Logger.logDebug();
        Stage curStage = GameThread.getInstance().getCurrentStage();
        // These checks are separate but test different ids, so at most one message is sent and any
        // other stage gets none.
        if (curStage.id == 2) {
            Stage.sendMessage(37, responsePlayer.playerInfo);
        }
        if (curStage.id == 4) {
            Stage.sendMessage(10001, responsePlayer.playerInfo);
        }
        if (curStage.id == 3) {
            Stage.sendMessage(10001, responsePlayer.playerInfo);
        }
        if (curStage.id == 17) {
            Stage.sendMessage(2, responsePlayer.playerInfo);
            return 0;
        }
        return 0;
    }
}
