/*
 * Stores a battle setting from a ResponseSkillModel reply on the player or on one of the player's
 * pets, chosen by the reply's operation field. Operation 1 sets the player view's status and
 * notifies the client with code 2. Operation 2 looks up the pet whose id is modelId, writes its
 * battleSetting and, if the current stage id is 5, sends that stage message 6. Failures dispatch
 * event 15 and show rtText.
 */
package com.garladex.handler.response;

import com.garladex.actor.PlayerView;
import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.WorldManager;
import com.garladex.handler.UiNotifier;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.data.PetData;
import empire.common.response.ResponseSkillModel;

public final class BattleSettingHandler extends PacketHolder {
    public BattleSettingHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseSkillModel) {
            final ResponseSkillModel response = (ResponseSkillModel) this.packet;
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else {
                final int modelId = response.modelId;
                final PlayerView playerView = WorldManager.getInstance().player;
                // With no player view in WorldManager nothing is stored, and only an error is
                // logged.
                if (playerView == null) {
                    Logger.logError();
                } else {
                    if (response.operation == 1) {
                        GameThread.getInstance().getCurrentStage();
                        playerView.setStatus(response.battleSetting);
                        UiNotifier.notifyClient(2, null);
                    } else if (response.operation == 2) {
                        final PetData petById = playerView.getPetById(modelId);
                        // An unknown pet id ends the method at once and skips the debug log below.
                        if (petById == null) {
                            return 0;
                        }
                        petById.battleSetting = response.battleSetting;
                        final Stage currentStage = GameThread.getInstance().getCurrentStage();
                        if (currentStage.id == 5) {
                            Stage.sendMessage(6, null);
                        }
                    }
                    // Reached for operation 1, operation 2 and any other value. An operation other
                    // than 1 or 2 changes nothing and only logs.
                    final String message = "battleSetting = " + response.battleSetting.toString();
                    Logger.logDebug();
                }
            }
        }
        return 0;
    }
}
