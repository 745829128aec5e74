package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import com.garladex.update.UpdateManager;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseEnemy;

public final class VersionCheckHandler extends PacketHolder {
    public VersionCheckHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseEnemy)) {
            return 0;
        }
        final ResponseEnemy response = (ResponseEnemy) this.packet;
        final String url = response.url;
        // An empty or null url dispatches 15, shows a fixed toast and returns 113. A non-empty url
        // is the newer client's page: the update box (message 9, as a required client from the
        // resource check) shows rtText and opens it.
        if ("".equals(url) || url == null) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast("最新版本!");
            return 113;
        }
        UpdateManager.serverUrl = url;
        Stage.sendMessage(9, response.rtText);
        return 0;
    }
}
