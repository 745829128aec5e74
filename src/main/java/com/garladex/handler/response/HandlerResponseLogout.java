/*
 * Tears down the session on a ControlLogout. The background download is stopped and its listener
 * removed, WorldManager is reset, and a code is chosen: 112 while UpdateManager is in
 * BIGFILE_DOWLOAD mode, otherwise 113. That code is returned on failure too, where event 15 and an
 * rtText toast take the place of the stats reset.
 */
package com.garladex.handler.response;

import app.analytics.StatsManager;
import com.garladex.bgm.EventDispatcher;
import com.garladex.update.UpdateManager;
import com.garladex.update.UpdateMode;
import com.garladex.download.AsyncDownloader;
import com.garladex.ui.Dialogs;
import com.garladex.gesture.WorldManager;
import empire.common.control.ControlMessage;
import empire.common.response.ControlLogout;
import empire.common.control3.PacketHolder;

public final class HandlerResponseLogout extends PacketHolder {
    public HandlerResponseLogout(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ControlLogout)) {
            return 0;
        }
        AsyncDownloader.getInstance().stopDownload();
        AsyncDownloader.getInstance().setListener(null);

        ControlLogout c = (ControlLogout) this.packet;
        WorldManager.getInstance().reset();

        int code = 113;
        if (UpdateManager.getInstance().getMode() == UpdateMode.BIGFILE_DOWLOAD) {
            code = 112;
        }
        // The teardown above runs before rtCode is read, so even a failed logout resets the world
        // and stops the download.
        if (c.rtCode < 0) {
            EventDispatcher.getInstance().dispatchEvent(15);
            Dialogs.showToast(c.rtText);
            return code;
        }
        StatsManager.getInstance().resetEventInfo();

        return code;
    }
}
