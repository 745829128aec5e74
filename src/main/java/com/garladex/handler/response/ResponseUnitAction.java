/*
 * Handles a ResponseSkill packet. Failure dispatches event 15 and shows the server text. A
 * successful operation 2 dispatches event 12, and other successful operations do nothing. getType
 * always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseSkill;

public final class ResponseUnitAction extends PacketHolder {
    public ResponseUnitAction(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseSkill)) {
            return 0;
        }
        ResponseSkill responseAction = (ResponseSkill) this.packet;
        if (responseAction.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(responseAction.rtText);
            return 0;
        }
        // Only operation 2 has a success action; every branch returns 0.
        switch (responseAction.operation) {
            case 2:
                EventDispatcher.getInstance().dispatch(12);
                return 0;
            default:
                return 0;
        }
    }
}
