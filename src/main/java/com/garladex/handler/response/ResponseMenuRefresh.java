/*
 * Handles a ResponseMailOp packet without checking rtCode. It always shows the server text. If a
 * player view exists, ops 1 and 2 refresh it and make it follow its leader, and every op then
 * notifies the client UI with code 1. getType always returns 0.
 */
package com.garladex.handler.response;

import com.garladex.actor.PlayerView;
import com.garladex.ui.Dialogs;
import com.garladex.handler.UiNotifier;
import com.garladex.gesture.WorldManager;

import empire.common.control3.PacketHolder;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseMailOp;

public final class ResponseMenuRefresh extends PacketHolder {
    public ResponseMenuRefresh(ControlMessage control) {
        super(control);
    }

    @Override
    public final int getType() {
        if (this.packet == null || !(this.packet instanceof ResponseMailOp)) {
            return 0;
        }
        ResponseMailOp response = (ResponseMailOp) this.packet;
        // The toast runs before the player check, so it shows even when no player view is loaded.
        Dialogs.showToast(response.rtText);
        PlayerView playerView = WorldManager.getInstance().player;
        if (playerView != null) {
            switch (response.op) {
                case 1:
                case 2:
                    playerView.refresh();
                    playerView.followLeader();
                    break;
            }
            // This notification runs for every op once a player view exists, including ops other
            // than 1 and 2.
            UiNotifier.notifyClient(1, null);
            return 0;
        }
        return 0;
    }
}
