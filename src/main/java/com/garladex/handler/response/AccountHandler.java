package com.garladex.handler.response;

import app.core.Stage;

import com.garladex.actor.SessionState;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;

import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseAccount;

/**
 * ResponseAccount, for the game's own account dialog: a refusal or a password recovery shows the
 * server's text. A register stores the account and password the server answered with, and the
 * title screen logs in with them (its message 7) or, for a quick register, shows them in the
 * dialog's quick-register tab (message 8).
 */
public final class AccountHandler extends PacketHolder {
    public AccountHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (!(this.packet instanceof ResponseAccount)) {
            return 0;
        }
        final ResponseAccount response = (ResponseAccount) this.packet;
        if (response.rtCode < 0 || response.op == 3) {
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
            }
            Dialogs.showToast(response.rtText);
            return 0;
        }
        SessionState.getInstance().setCredentials(response.account, response.password);
        Stage.sendMessage(response.op == 1 ? 7 : 8, new String[] { response.account, response.password });
        return 0;
    }
}
