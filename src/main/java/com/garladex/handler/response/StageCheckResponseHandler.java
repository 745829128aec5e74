/*
 * Handles a jump response. It refreshes the UI first, then returns 2 when the jump succeeded while
 * an ItemStage2 or GuildStage is current, and 0 in every other case. A failed jump fires event 15
 * and shows the server text.
 */
package com.garladex.handler.response;

import app.core.GameThread;
import app.core.Stage;
import com.garladex.bgm.EventDispatcher;
import com.garladex.stage.GuildStage;
import com.garladex.stage.ItemStage2;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import empire.common.control.ControlMessage;
import empire.common.response.ResponseJump;
import empire.common.control3.PacketHolder;

public final class StageCheckResponseHandler extends PacketHolder {
    public StageCheckResponseHandler(ControlMessage packet) {
        super(packet);
    }

    @Override
    public final int getType() {
        UiHelper.sendGameRefresh();
        if (packet == null) {
            return 0;
        }

        if (!(packet instanceof ResponseJump)) {
            return 0;
        }

        ResponseJump c = (ResponseJump) packet;
        // Both do-while loops run at most once, because every path through them breaks or returns;
        // they act as labelled if-blocks.
        do {
            if (c.rtCode >= 0) {
                Stage stage;

                do {
                    stage = GameThread.getInstance().getCurrentStage();
                    if (stage == null)
                        break;

                    if ((stage instanceof ItemStage2))
                        return 2;

                    if ((stage instanceof GuildStage))
                        return 2;

                    break;
                } while (true);

                break;
            }

            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(c.rtText);
            break;
        } while (true);

        return 0;
    }
}
