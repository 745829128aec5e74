/*
 * Handles a sell-item response. Failure dispatches event 15, shows the server text and logs it as
 * an error. Success dispatches event 3 and sends message 13 to the current stage only when that
 * stage's id is 1. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseSellItem;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;

public final class CHandlerResponseSellItem extends PacketHolder {
    public CHandlerResponseSellItem(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseSellItem)) {
            return 0;
        }
        ResponseSellItem sell = (ResponseSellItem) this.packet;
        if (sell.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(sell.rtText);
            new StringBuilder("CHandlerResponseSellItem  error c.rtText").append(sell.rtText).toString();
            Logger.logError();
            return 0;
        }
        // Event 3 is dispatched on every success, before the stage check and whatever its result.
        EventDispatcher.getInstance().dispatch(3);
        if (GameThread.getInstance().getCurrentStage().id == 1) {
            Stage.sendMessage(13, null);
            return 0;
        }
        return 0;
    }
}
