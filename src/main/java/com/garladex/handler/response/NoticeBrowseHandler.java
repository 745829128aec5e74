/*
 * For any ResponseNotice, whatever its rtCode, logs a debug line, triggers the NOTICE reminder in
 * WorldManager and passes rtText to the client under notification code 41.
 */
package com.garladex.handler.response;

import com.garladex.gesture.WorldManager;
import com.garladex.handler.UiNotifier;
import com.garladex.r.ad.actionmenu.ReminderType;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseNotice;

public final class NoticeBrowseHandler extends PacketHolder {
    public NoticeBrowseHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseNotice) {
            final ResponseNotice response = (ResponseNotice) this.packet;
            final String message = "CHandlerResponseBrowseNotice, rt=" + response.rtText;
            Logger.logDebug();
            // rtCode is not examined, so the reminder and notification follow every notice reply.
            WorldManager.getInstance().triggerReminder(ReminderType.NOTICE);
            UiNotifier.notifyClient(41, response.rtText);
        }
        return 0;
    }
}
