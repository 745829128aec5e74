/*
 * Handles the reply to an item improve request. A failure fires event 15; a success sends message
 * 1 to the current stage, if one exists, and fires event 14. The server text is shown as a toast
 * either way, and the method always returns 0.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseImproveItem;
import empire.common.control3.PacketHolder;

public final class JoinResponseHandler extends PacketHolder {
    public JoinResponseHandler(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (packet != null && (packet instanceof ResponseImproveItem)) {
            ResponseImproveItem c = (ResponseImproveItem) packet;
            if (c.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
            }
            Dialogs.showToast(c.rtText);
            if (c.rtCode >= 0) {
                if (GameThread.getInstance().getCurrentStage() != null) {
                    Stage.sendMessage(1, null);
                }

                EventDispatcher.getInstance().dispatch(14);
            }
        }

        return 0;
    }
}
