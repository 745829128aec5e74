/*
 * Handles a failed ResponseBattlePlan reply. rtCode -125 sends a logout and returns 2. Any other
 * negative code refreshes the current stage and puts it back in the PLAN phase when that stage is
 * a ComposeState. Except on the logout path, a game refresh is sent before returning 0.
 */
package com.garladex.handler.response;

import com.garladex.login.LoginPacketSender;
import com.garladex.battle.BattleState;
import com.garladex.stage.ComposeState;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseBattlePlan;

public final class ReconnectHandler extends PacketHolder {
    public static boolean reconnecting = false;

    public ReconnectHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseBattlePlan)) {
            return 0;
        }
        final ResponseBattlePlan response = (ResponseBattlePlan) this.packet;
        if (response.rtCode < 0) {
            Dialogs.showToast(response.rtText);
            // The logout path returns before the stage reset and the game refresh below, so
            // neither runs for this code.
            if (response.rtCode == -125) {
                LoginPacketSender.sendLogout();
                return 2;
            }
            final Stage currentStage = GameThread.getInstance().getCurrentStage();
            if (currentStage instanceof ComposeState) {
                final ComposeState composeState = (ComposeState) currentStage;
                composeState.refresh();
                composeState.setPhase(BattleState.PLAN);
            }
        }
        UiHelper.sendGameRefresh();
        return 0;
    }
}
