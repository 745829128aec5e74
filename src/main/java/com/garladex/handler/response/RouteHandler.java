/*
 * Feeds the path from a ResponseFindPath reply to AutoPathNavigator. A usable path replaces the
 * navigator's path and advances the route, while a failure or an empty path stops navigation and
 * shows a toast.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.gesture.AutoPathNavigator;
import com.garladex.ui.Dialogs;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseFindPath;

public final class RouteHandler extends PacketHolder {
    public RouteHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseFindPath) {
            final ResponseFindPath response = (ResponseFindPath) this.packet;
            final AutoPathNavigator navigator = AutoPathNavigator.getInstance();
            if (response.rtCode < 0) {
                navigator.stop();
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else {
                // A null mapPath passes this check, so it is assigned and advanceRoute runs with
                // it; only a non-null empty list counts as no route found.
                if (response.mapPath != null && response.mapPath.size() == 0) {
                    Dialogs.showToast("寻不到路...");
                    navigator.stop();
                    return 0;
                }
                navigator.path = response.mapPath;
                navigator.advanceRoute();
            }
        }
        return 0;
    }
}
