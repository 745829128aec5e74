/*
 * Acts on a ResponseDungeon reply according to its operation code once rtCode is non-negative.
 * Operation 2 sends message 20 to the current stage when it is a GameScene and toasts a fixed
 * notice. Operation 1 forwards the reward item list as message 17 to a GameScene stage, and
 * operation 3 only toasts rtText. Any other operation does nothing, and a negative rtCode takes
 * the usual failure path of event 15 plus a toast.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.stage.GameScene;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseDungeon;

import java.util.List;

public final class CopyHandler extends PacketHolder {
    public CopyHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseDungeon) {
            final ResponseDungeon responseDungeon = (ResponseDungeon) this.packet;
            if (responseDungeon.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(responseDungeon.rtText);
            } else {
                switch (responseDungeon.operation) {
                    case 2: {
                        final Stage currentStage = GameThread.getInstance().getCurrentStage();
                        // The toast below is shown even when the current stage is not a GameScene,
                        // so the notice appears outside that scene too.
                        if (currentStage != null && currentStage instanceof GameScene) {
                            GameScene.sendMessage(20, null);
                        }
                        Dialogs.showToast("重置副本");
                        break;
                    }
                    case 1: {
                        final List rewardItems = responseDungeon.rewardItems;
                        // A null reward list, or a stage that is not a GameScene, drops the
                        // rewards silently; every inner break leaves the same switch.
                        if (rewardItems != null) {
                            final Stage currentStage2 = GameThread.getInstance().getCurrentStage();
                            if (currentStage2 != null && currentStage2 instanceof GameScene) {
                                GameScene.sendMessage(17, rewardItems);
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 3: {
                        Dialogs.showToast(responseDungeon.rtText);
                        break;
                    }
                }
            }
        }
        return 0;
    }
}
