/*
 * Handles ResponseLoginReward replies for the login and pay reward views. Every reply first
 * triggers a game refresh and toasts rtText; a negative rtCode then dispatches event 15 and stops.
 * Otherwise op chooses the work. Ops 1 and 3 record a claimed flag and send the item list to the
 * scene, op 2 records claim and availability and raises the login reminder, and op 4 only raises
 * the payment reminder. The two private helpers differ in which stages may receive a message.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.bgm.EventDispatcher;
import com.garladex.stage.ChatState;
import com.garladex.stage.GameScene;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseLoginReward;
import empire.common.control3.PacketHolder;

public final class HandlerResponseBrowseReward extends PacketHolder {
    public HandlerResponseBrowseReward(ControlMessage packet) {
        super(packet);
    }

    /**
     * Sends only when the current stage is a GameScene or a ChatState; with no stage, or any other
     * kind of stage, the message is dropped.
     */
    private static void dispatchToScene(int msgId, Object param) {
        app.core.Stage currentStage = GameThread.getInstance().getCurrentStage();
        if (currentStage != null) {
            boolean shouldDispatch = false;
            if ((currentStage instanceof GameScene)) {
                shouldDispatch = true;
            } else if ((currentStage instanceof ChatState)) {
                shouldDispatch = true;
            }
            if (shouldDispatch) {
                Stage.sendMessage(msgId, param);
            }
        }
    }

    /**
     * Sends to whatever stage is current, of any kind, and skips only when there is none.
     */
    private static void dispatch(int msgId, Object param) {
        if (GameThread.getInstance().getCurrentStage() != null) {
            Stage.sendMessage(msgId, param);
        }
    }

    @Override
    public final int getType() {
        UiHelper.sendGameRefresh();
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseLoginReward)) {
            return 0;
        }
        ResponseLoginReward c = (ResponseLoginReward) this.packet;
        // The toast comes before the rtCode check, so both failures and successes show rtText.
        Dialogs.showToast(c.rtText);
        if (c.rtCode < 0) {
            EventDispatcher.getInstance().dispatchEvent(15);
            return 0;
        }
        switch (c.op) {
            case 1:
                boolean hasReward = c.isHasLoginPayReward;
                WorldManager.getInstance().loginRewardClaimed = hasReward;
                String browseLog = "OP_BROWSE_LOGIN_REWARD " + hasReward;
                Logger.logDebug();

                // Example: op 1 with isHasLoginPayReward true sends message 50 with itemList to
                // the scene; false sends 51.
                if (hasReward) {
                    dispatchToScene(50, c.itemList);
                    break;
                }
                dispatchToScene(51, c.itemList);
                break;
            case 2:
                hasReward = c.isHasLoginPayReward;
                WorldManager.getInstance().loginRewardClaimed = hasReward;
                // Op 2 stores the same flag in both loginRewardClaimed and loginRewardAvailable.
                WorldManager.getInstance().loginRewardAvailable = c.isHasLoginPayReward;
                WorldManager.getInstance();
                WorldManager.triggerReminder(ReminderType.LOGIN_REWARD);
                String getLog = "OP_GET_LOGIN_REWARD " + hasReward;
                Logger.logDebug();
                // Messages go out only when the flag is false: 51 to the scene and 78945 to any
                // current stage.
                if (!hasReward) {
                    dispatchToScene(51, c.itemList);
                    dispatch(78945, c.itemList);
                }
                break;
            case 3:
                hasReward = c.isHasLoginPayReward;
                WorldManager.getInstance().payRewardClaimed = hasReward;
                String payLog = "OP_BROWSE_PAY_REWARD " + hasReward;
                Logger.logDebug();
                // Op 3 writes only payRewardClaimed. True sends 5 to the scene and 78946 to any
                // stage; false sends 6 and 78945.
                if (hasReward) {
                    dispatchToScene(5, c.itemList);
                    dispatch(78946, c.itemList);
                } else {
                    dispatchToScene(6, c.itemList);
                    dispatch(78945, c.itemList);
                }
                break;
            case 4:
                WorldManager.getInstance();
                WorldManager.triggerReminder(ReminderType.PAYMENT_REWARD);
        }

        return 0;
    }
}
