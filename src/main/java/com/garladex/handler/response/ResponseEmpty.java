/*
 * Accepts a packet and takes no action. A ResponseSync packet is only assigned to a local, and
 * getType returns 0 for every input.
 */
package com.garladex.handler.response;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseSync;

public final class ResponseEmpty extends PacketHolder {
    public ResponseEmpty(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet != null && (this.packet instanceof ResponseSync)) {
            ControlMessage controlMessage = this.packet;
        }
        return 0;
    }
}
