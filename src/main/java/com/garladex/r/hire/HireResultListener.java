/*
 * Finishes a hire after the confirm box closes. For box id 0, it takes the ShopSoldier tagged on
 * the box and checks that the player can pay all three costs. It then hands packet 60 to
 * ActionPool.recycle, or shows the window's default dialog if the player cannot pay.
 */
package com.garladex.r.hire;

import app.core.ActionPool;
import app.core.Packet;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.MessageBox;
import com.garladex.dialog.OnMessageBoxConfirmListener;
import com.garladex.gesture.WorldManager;
import com.garladex.ui.Dialogs;

import empire.common.data.ShopSoldier;

final class HireResultListener implements OnMessageBoxConfirmListener {
    final HireShopWindow window;

    HireResultListener(HireShopWindow hireShopWindow) {
        this.window = hireShopWindow;
    }

    @Override
    public final void onConfirm(MessageBox messageBox) {
        if (messageBox.getId() == 0) {
            Object tag = messageBox.getTag();
            // This returns before closeDialog, so a box without a ShopSoldier tag is not closed
            // here.
            if (tag == null || !(tag instanceof ShopSoldier)) {
                return;
            }
            ShopSoldier shopSoldier = (ShopSoldier) tag;
            if (WorldManager.getInstance().hasMoney(shopSoldier.money1, shopSoldier.money2, shopSoldier.money3)) {
                Packet packet = new Packet(60);
                // The owner is the cached worldSetting resultCode and the target is the soldier's
                // monsterId.
                packet.ownerId = GameDataCache.getInstance2().worldSetting.resultCode;
                packet.targetId = shopSoldier.monsterId;
                ActionPool.recycle(packet);
            } else {
                Dialogs.showDefaultDialog(this.window);
            }
        }
        // Reached for any box id other than 0, and after either payment branch.
        this.window.closeDialog(messageBox);
    }
}
