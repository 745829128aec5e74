/*
 * Reports the result of a ResponseBuyShopItem purchase. A negative rtCode dispatches event 15,
 * toasts the server's rtText and logs an error. Otherwise event 3 is dispatched and a toast shows
 * string resource 2131100153, looked up through Descriptions.
 */
package com.garladex.handler.response;

import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import com.garladex.text.Descriptions;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.response.ResponseBuyShopItem;

public final class BuyShopItemHandler extends PacketHolder {
    public BuyShopItemHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet != null && this.packet instanceof ResponseBuyShopItem) {
            final ResponseBuyShopItem response = (ResponseBuyShopItem) this.packet;
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
                final String message = "CHandlerResponseBuyShopItem  error c.rtText" + response.rtText;
                Logger.logError();
            } else {
                // Success dispatches event 3 where failure dispatches 15, so listeners can tell
                // the two outcomes apart.
                EventDispatcher.getInstance().dispatch(3);
                Dialogs.showToast(Descriptions.resourceString(2131100153));
            }
        }
        return 0;
    }
}
