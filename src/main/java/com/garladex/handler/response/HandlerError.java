/*
 * Reacts to a failed ResponseAlterCP: a negative rtCode dispatches event 15 and toasts rtText. A
 * zero or positive code, or any other packet, does nothing, and the result is always 0.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseAlterCP;
import empire.common.control3.PacketHolder;

public final class HandlerError extends PacketHolder {
    public HandlerError(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseAlterCP) {
            ResponseAlterCP rsp = (ResponseAlterCP) this.packet;
            if (rsp.rtCode < 0) {
                EventDispatcher.getInstance().dispatchEvent(15);
                Dialogs.showToast(rsp.rtText);
            }
        }
        return 0;
    }
}
