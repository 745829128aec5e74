/*
 * Handles the region list reply during login. On failure it logs, fires event 15 and shows the
 * server text. On success it stores the regions in RegionManager. Then, only while the current
 * stage has id 113, it either messages that stage or picks the first region and starts the HTTP
 * login, depending on the session's connection state.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import com.garladex.actor.SessionState;
import com.garladex.bgm.EventDispatcher;
import com.garladex.login.LoginController;
import com.garladex.login.LoginState;
import com.garladex.login.RegionManager;
import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseRegion;
import empire.common.control3.PacketHolder;
import empire.common.data.Region;

import java.util.List;

public final class RegionListResponseHandler extends PacketHolder {
    public RegionListResponseHandler(ControlMessage packet) {
        super(packet);
    }

    /**
     * Returns the first non-null region in the cached list, or null when the list is null, empty
     * or holds only nulls.
     */
    private static Region findFirstRegion() {
        Region result;
        List regions;
        int n;
        if (RegionManager.getInstance().cachedRegions != null) {
            result = null;
            regions = RegionManager.getInstance().cachedRegions;
            n = regions.size();
            for (int i = 0; i < n; i++) {
                Region region = (Region) regions.get(i);
                if (region != null) {
                    result = region;
                    break;
                }
            }
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public final int getType() {
        if (packet != null && (packet instanceof ResponseRegion)) {
            ResponseRegion c = (ResponseRegion) packet;
            if (c.rtCode < 0) {
                String msg = "CHandlerResponseGetRegionList :: c.rtText = " + c.rtText;
                Logger.logError();
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(c.rtText);
            } else {
                // The list is stored whether or not the stage check below passes.
                RegionManager.getInstance().cachedRegions = c.regions;
                Stage stage = GameThread.getInstance().getCurrentStage();
                if (stage != null && stage.id == 113) {
                    // In that state the stage only gets message 1. Otherwise selectedRegion is set
                    // before loginViaHttp runs, and it is null if no non-null region came back.
                    if (SessionState.getInstance().getConnection() == LoginState.REGION_LIST_SELECTED_REGION_HTTP) {
                        Stage.sendMessage(1, null);
                    } else {
                        RegionManager.getInstance().selectedRegion = findFirstRegion();
                        LoginController.loginViaHttp();
                    }
                }
            }
        }

        return 0;
    }
}
