/*
 * Handles a ResponseWorldBuff reply by its operation field. Operation 2 only toasts rtText.
 * Operation 1 stores a non-empty shop list as WorldManager's last result and sends message 3 when
 * the current stage id is 1.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseWorldBuff;

public final class ItemUseHandler extends PacketHolder {
    public ItemUseHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseWorldBuff) {
            final ResponseWorldBuff response = (ResponseWorldBuff) this.packet;
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else if (response.operation == 2) {
                Dialogs.showToast(response.rtText);
            } else if (response.operation == 1) {
                // A null or empty list skips both the store and the stage message; other operation
                // values do nothing.
                if (response.shop != null && response.shop.size() > 0) {
                    WorldManager.getInstance().setLastResult(response.shop);
                    if (GameThread.getInstance().getCurrentStage().id == 1) {
                        Stage.sendMessage(3, null);
                    }
                }
            }
        }
        return 0;
    }
}
