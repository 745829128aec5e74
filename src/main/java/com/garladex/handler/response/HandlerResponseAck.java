/*
 * Turns a ResponseMakeItem result into events. A non-negative rtCode dispatches event 14 and, when
 * a stage is current, sends it message 3; a negative rtCode dispatches event 15 only. Other
 * packets are ignored, and 0 is always returned.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import com.garladex.bgm.EventDispatcher;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseMakeItem;
import empire.common.control3.PacketHolder;

public final class HandlerResponseAck extends PacketHolder {
    public HandlerResponseAck(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseMakeItem) {
            ResponseMakeItem c = (ResponseMakeItem) this.packet;
            if (c.rtCode >= 0) {
                EventDispatcher.getInstance().dispatchEvent(14);
                if (GameThread.getInstance().getCurrentStage() != null) {
                    Stage.sendMessage(3, null);
                }
            } else {
                EventDispatcher.getInstance().dispatchEvent(15);
            }
        }
        return 0;
    }
}
