/*
 * On a ResponseGem reply with a non-negative rtCode, sends message 2 when a current stage exists
 * and then dispatches event 14. A negative rtCode is ignored, with no toast.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseGem;

public final class LoginCompleteHandler extends PacketHolder {
    public LoginCompleteHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseGem) {
            final ResponseGem response = (ResponseGem) this.packet;
            if (response.rtCode >= 0) {
                final Stage currentStage = GameThread.getInstance().getCurrentStage();
                if (currentStage != null) {
                    Stage.sendMessage(2, null);
                }
                // Event 14 is dispatched even when there is no current stage, because only the
                // message depends on the stage.
                EventDispatcher.getInstance().dispatch(14);
            }
        }
        return 0;
    }
}
