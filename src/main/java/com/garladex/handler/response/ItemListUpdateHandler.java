/*
 * Caches the list from a ResponseBrowseSoldierShop reply in GameDataCache's worldSetting and, when
 * the current stage id is 2, notifies that stage with message 22.
 */
package com.garladex.handler.response;

import com.garladex.actor.GameDataCache;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseBrowseSoldierShop;

public final class ItemListUpdateHandler extends PacketHolder {
    public ItemListUpdateHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseBrowseSoldierShop) {
            final ResponseBrowseSoldierShop response = (ResponseBrowseSoldierShop) this.packet;
            // Failures follow the usual pattern of event 15 plus a toast of rtText.
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else if (response.shop != null && response.shop.size() > 0) {
                GameDataCache.getInstance2().worldSetting = response.shop;
                final Stage currentStage = GameThread.getInstance().getCurrentStage();
                if (currentStage.id == 2) {
                    Stage.sendMessage(22, null);
                }
            }
        }
        return 0;
    }
}
