/*
 * Replaces TaskManager's pay items with the payInfos of a ResponseGetPayInfo reply and tells the
 * current stage the list changed. A game refresh is sent first, for any packet. On success the
 * items are cleared and re-added, and each one is logged. The stage is then sent message 78947
 * with the text "GetPayInfo", plus message 3 with the same text when it is a ChatState.
 */
package com.garladex.handler.response;

import com.garladex.actor.TaskManager;
import com.garladex.bgm.EventDispatcher;
import com.garladex.stage.ChatState;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.data.ShopItem;
import empire.common.response.ResponseGetPayInfo;

import java.util.Iterator;
import java.util.List;

public final class PayInfoHandler extends PacketHolder {
    public PayInfoHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        UiHelper.sendGameRefresh();
        if (this.packet != null && this.packet instanceof ResponseGetPayInfo) {
            final ResponseGetPayInfo response = (ResponseGetPayInfo) this.packet;
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else {
                final List<ShopItem> payInfos = response.payInfos;
                // Clearing runs before adding, so items from an earlier reply do not carry over
                // into the new list.
                TaskManager.getInstance().clearItems();
                TaskManager.getInstance().addItems(payInfos);
                if (payInfos != null && payInfos.size() > 0) {
                    final Iterator<ShopItem> iterator = payInfos.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().toString();
                        Logger.logDebug();
                    }
                }
                final Stage currentStage = GameThread.getInstance().getCurrentStage();
                if (currentStage != null) {
                    Stage.sendMessage(78947, "GetPayInfo");
                    // A ChatState receives both messages, message 78947 first.
                    if (currentStage instanceof ChatState) {
                        Stage.sendMessage(3, "GetPayInfo");
                    }
                }
            }
        }
        return 0;
    }
}
