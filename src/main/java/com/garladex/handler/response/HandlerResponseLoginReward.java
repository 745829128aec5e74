/*
 * Handles login-reward list replies. Op 1 logs each reward and passes the list to the client as
 * notification 56. Op 2 toasts rtText and, on success, passes the list as notification 57 and
 * marks behavior 2 for the current playerId. Any path that doesn't return early raises the
 * login-reward reminder, and 0 is always returned.
 */
package com.garladex.handler.response;

import app.util.Logger;
import com.garladex.handler.UiNotifier;
import com.garladex.ui.Dialogs;
import com.garladex.ui.PlayerBehaviorStore;
import com.garladex.r.ad.actionmenu.ReminderType;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseLoginRewardList;
import empire.common.data.LoginReward;
import empire.common.control3.PacketHolder;
import java.util.List;

public final class HandlerResponseLoginReward extends PacketHolder {
    public HandlerResponseLoginReward(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseLoginRewardList)) {
            return 0;
        }
        ResponseLoginRewardList c = (ResponseLoginRewardList) this.packet;
        String opLog = "CHandlerResponseLoginReward  op=" + c.op;
        Logger.logDebug();
        if (c.op == 1) {
            List loginRewardList = c.loginRewardList;
            // A null list sends no notification for op 1, but the reminder below still fires.
            if (loginRewardList != null) {
                for (LoginReward lr : (List<LoginReward>) loginRewardList) {
                    if (lr != null) {
                        String rewardLog = "lr=" + lr.toString();
                        Logger.logDebug();
                    }
                }
                UiNotifier.notifyClient(56, c.loginRewardList);
            }
        } else if (c.op == 2) {
            Dialogs.showToast(c.rtText);
            // A failed op 2 returns before the reminder, whereas op 1 never checks rtCode.
            if (c.rtCode < 0) {
                return 0;
            }
            UiNotifier.notifyClient(57, c.loginRewardList);
            PlayerBehaviorStore.getInstance().markBehavior(WorldManager.playerId, 2);
        }
        WorldManager.getInstance();
        WorldManager.triggerReminder(ReminderType.LOGIN_REWARD);
        return 0;
    }
}
