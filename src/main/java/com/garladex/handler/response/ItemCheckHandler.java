/*
 * Processes a ResponseDeletePlayer reply by removing the selected character from SessionState. The
 * result depends on what is left: 114 when no characters remain, otherwise 0. When characters
 * remain and the current stage id is 115, the remaining list is sent to that stage as message 1.
 */
package com.garladex.handler.response;

import com.garladex.actor.SessionState;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseDeletePlayer;

public final class ItemCheckHandler extends PacketHolder {
    public ItemCheckHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseDeletePlayer)) {
            return 0;
        }
        final ResponseDeletePlayer response = (ResponseDeletePlayer) this.packet;
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
        } else {
            // If removal reports false, the method stops with 0, and neither the count check nor
            // the stage update runs.
            if (!SessionState.getInstance().removeSelectedChar()) {
                return 0;
            }
            if (SessionState.getInstance().characters.size() == 0) {
                return 114;
            }
            if (GameThread.getInstance().getCurrentStage().id == 115) {
                Stage.sendMessage(1, SessionState.getInstance().characters);
            }
        }
        return 0;
    }
}
