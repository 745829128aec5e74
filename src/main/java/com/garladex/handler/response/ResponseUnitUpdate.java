/*
 * Handles a ResponseRemoveItemFormula packet. Failure dispatches event 15 and shows the server
 * text. Success dispatches event 2 and, if a stage is current, sends it message 4. getType always
 * returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseRemoveItemFormula;

import app.core.GameThread;
import app.core.Stage;

public final class ResponseUnitUpdate extends PacketHolder {
    public ResponseUnitUpdate(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseRemoveItemFormula)) {
            return 0;
        }
        ResponseRemoveItemFormula responseEle = (ResponseRemoveItemFormula) this.packet;
        if (responseEle.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(responseEle.rtText);
            return 0;
        }
        // Event 2 is dispatched even when there is no current stage to receive message 4.
        EventDispatcher.getInstance().dispatch(2);
        if (GameThread.getInstance().getCurrentStage() == null) {
            return 0;
        }
        Stage.sendMessage(4, null);
        return 0;
    }
}
