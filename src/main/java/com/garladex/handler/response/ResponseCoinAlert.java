/*
 * Handles a ResponsePK packet by reporting failure only. A negative rtCode dispatches event 15 and
 * shows the server text, and a success does nothing. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponsePK;

public final class ResponseCoinAlert extends PacketHolder {
    public ResponseCoinAlert(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponsePK)) {
            return 0;
        }
        ResponsePK response = (ResponsePK) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        // A non-negative rtCode leads to no client action in this handler.
        return 0;
    }
}
