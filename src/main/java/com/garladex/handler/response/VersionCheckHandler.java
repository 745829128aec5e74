/*
 * Reads the url of a ResponseEnemy reply. An empty or null url dispatches event 15, shows a fixed
 * toast and returns 113, while a non-empty url only toasts rtText and returns 0.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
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
        // "".equals accepts a null url without throwing, so the order of the two tests does not
        // matter here.
        if ("".equals(url) || url == null) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast("最新版本!");
            return 113;
        }
        Dialogs.showToast(response.rtText);
        return 0;
    }
}
