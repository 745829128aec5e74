/*
 * Sends the purchase once the buy confirm box is accepted. With an item selected, it builds packet
 * 25 from the dialog's ownerId, the item id and the current count, and passes it to
 * ActionPool.recycle. Without a selection it does nothing.
 */
package com.garladex.r.shop;

import app.core.ActionPool;
import app.core.Packet;
import app.util.Logger;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;

final class BuyConfirmCallback implements OnMessageBoxConfirmListener {
    final BuyItemDialog dialog;

    BuyConfirmCallback(BuyItemDialog buyPopup) {
        this.dialog = buyPopup;
    }

    @Override
    public final void onConfirm(MessageBox messageBox) {
        Logger.logDebug();
        if (this.dialog.selectedItem != null) {
            Packet packet = new Packet(25);
            packet.ownerId = this.dialog.ownerId;
            packet.targetId = this.dialog.selectedItem.itemId;
            packet.count = this.dialog.getCount();
            ActionPool.recycle(packet);
        }
    }
}
