/*
 * Handles a ResponseSetAutoSkill packet by reporting failure only. A negative rtCode dispatches
 * event 15 and shows the server text, and a success takes no further action. getType always
 * returns 0.
 */
package com.garladex.handler.response;

import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseSetAutoSkill;

public final class ResponseErrorCheck extends PacketHolder {
    public ResponseErrorCheck(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseSetAutoSkill)) {
            return 0;
        }
        ResponseSetAutoSkill response = (ResponseSetAutoSkill) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        return 0;
    }
}
