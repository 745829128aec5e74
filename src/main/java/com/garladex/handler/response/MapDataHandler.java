/*
 * Completes character creation from a ControlCreatePlayer reply. On success it logs newbie step 2,
 * adds the returned Player to SessionState, logs in through the socket and sets
 * WorldManager.loggedIn. On failure it sends a game refresh, dispatches event 15 and toasts
 * rtText.
 */
package com.garladex.handler.response;

import com.garladex.actor.SessionState;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.login.LoginController;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import app.analytics.NewbieHelper;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.data.Player;
import empire.common.response.ControlCreatePlayer;

public final class MapDataHandler extends PacketHolder {
    public MapDataHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ControlCreatePlayer) {
            final ControlCreatePlayer controlCreatePlayer = (ControlCreatePlayer) this.packet;
            if (controlCreatePlayer.rtCode < 0) {
                UiHelper.sendGameRefresh();
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(controlCreatePlayer.rtText);
            } else {
                // The newbie step is logged before the player is checked, so it is recorded even
                // when the reply carries no player.
                NewbieHelper.getInstance().logStep(2);
                final Player player = controlCreatePlayer.player;
                if (player == null) {
                    Logger.logError();
                } else {
                    // The character is added before loginViaSocket runs, and loggedIn is set last,
                    // after that call returns.
                    SessionState.getInstance().addCharacter(player);
                    LoginController.loginViaSocket();
                    WorldManager.loggedIn = true;
                }
            }
        }
        return 0;
    }
}
