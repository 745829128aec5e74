/*
 * Reacts to a ResponseVip reply only when it failed: a negative rtCode toasts rtText, with no
 * event 15 dispatched, and success, a null packet or any other packet type have no effect.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseVip;

public final class ErrorOnlyHandler extends PacketHolder {
    public ErrorOnlyHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseVip)) {
            return 0;
        }
        final ResponseVip response = (ResponseVip) this.packet;
        if (response.rtCode < 0) {
            Dialogs.showToast(response.rtText);
        }
        return 0;
    }
}
