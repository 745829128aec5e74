/*
 * Applies a ResponseBattleStart reply. A negative rtCode clears WorldManager's exiting-battle
 * flag, dispatches event 15 and toasts rtText, while any other code calls GameThread's beginExit.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseBattleStart;

public final class BattleExitHandler extends PacketHolder {
    public BattleExitHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseBattleStart) {
            final ResponseBattleStart response = (ResponseBattleStart) this.packet;
            if (response.rtCode < 0) {
                // Setting the flag back to false undoes the exiting state, because the server
                // refused the request.
                WorldManager.getInstance().setExitingBattle(false);
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else {
                GameThread.getInstance().beginExit();
            }
        }
        return 0;
    }
}
