/*
 * For a ResponseExchangeCode reply, logs rtCode and toasts rtText for both success and failure,
 * with no event dispatched and 0 returned.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseExchangeCode;

public final class ResultCodeHandler extends PacketHolder {
    public ResultCodeHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseExchangeCode) {
            final ResponseExchangeCode response = (ResponseExchangeCode) this.packet;
            final String message = "code=" + (int) response.rtCode;
            Logger.logDebug();
            // Success and failure share this toast, so the server text is the only feedback.
            Dialogs.showToast(response.rtText);
        }
        return 0;
    }
}
