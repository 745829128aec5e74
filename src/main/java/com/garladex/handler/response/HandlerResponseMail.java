/*
 * Routes a ResponseMailList reply to the current stage by op, while a negative rtCode dispatches
 * event 15 and toasts rtText instead. Op 1 shows a resource-string toast and sends message 25; ops
 * 2, 4 and 5 send 26; op 3 sends 26 then 27; op 6 adds the mail list to the inventory before
 * sending 26; op 7 only toasts rtText. Always returns 0.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.bgm.EventDispatcher;
import com.garladex.actor.Inventory;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseMailList;
import empire.common.control3.PacketHolder;
import java.util.List;

public final class HandlerResponseMail extends PacketHolder {
    public HandlerResponseMail(ControlMessage packet) {
        super(packet);
    }

    /**
     * Sends to whichever stage is current, of any kind, and does nothing when there is none.
     */
    private static void sendStageMessage(int msgType) {
        Stage curState = GameThread.getInstance().getCurrentStage();
        if (curState != null) {
            String stageLog = "stage:" + curState;
            Logger.logDebug();
            Stage.sendMessage(msgType, null);
        }
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseMailList) {
            ResponseMailList c = (ResponseMailList) this.packet;
            if (c.rtCode < 0) {
                EventDispatcher.getInstance().dispatchEvent(15);
                Dialogs.showToast(c.rtText);
            } else {
                byte op = c.op;
                String opLog = "CHandlerResponseMail c.op = " + op;
                Logger.logDebug();
                switch (op) {
                    case 1:
                        Dialogs.showToast(Descriptions.resourceString(2131100563));
                        sendStageMessage(25);
                        break;
                    case 2:
                        sendStageMessage(26);
                        break;
                    case 3:
                        sendStageMessage(26);
                        sendStageMessage(27);
                        break;
                    case 4:
                        sendStageMessage(26);
                        break;
                    case 5:
                        sendStageMessage(26);
                        break;
                    case 6:
                        List mailList = c.mailList;
                        // A null mailList is logged and leaves the inventory untouched, but
                        // message 26 is still sent.
                        if (mailList == null) {
                            Logger.logDebug();
                        } else {
                            Inventory inv = Inventory.getInstance();
                            inv.addItems(mailList);
                        }
                        sendStageMessage(26);
                        break;
                    case 7:
                        Dialogs.showToast(c.rtText);
                        break;
                    default:
                        // Unknown ops are logged as errors and send no stage message.
                        String unknownLog = "CHandlerResponseMail, unknown op=" + op;
                        Logger.logError();
                        break;
                }
            }
        }
        return 0;
    }
}
