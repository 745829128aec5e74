/*
 * Handles a ResponseNoPayload packet. It logs the result code and text, and a negative rtCode
 * dispatches event 15 and shows the server text. World model states are reset and groups are
 * described whatever the code. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.actor.GroupManager;
import com.garladex.ui.Dialogs;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseNoPayload;

import app.util.Logger;

public final class ResponseResetMap extends PacketHolder {
    public ResponseResetMap(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseNoPayload)) {
            return 0;
        }
        ResponseNoPayload c = (ResponseNoPayload) this.packet;
        new StringBuilder("CHandlerResponseResetMap, c.rtCode=").append((int) c.rtCode).append(" rtText=").append(c.rtText).toString();
        Logger.logDebug();
        if (c.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(c.rtText);
        }
        // Failure does not return early here, unlike most sibling handlers, so these steps run for
        // every response of this type.
        WorldManager.getInstance().resetModelStates();
        GroupManager.getInstance().describeGroups();
        Logger.logDebug();
        return 0;
    }
}
