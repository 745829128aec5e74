/*
 * Caches a ResponseBrowseItemShop list in BundleCache under the list's resultCode and then decides
 * who receives it. Shop codes 1, 2 and 3 are sent to the current stage as message 0 with the code,
 * returning 0. Any other code makes the list GameDataCache's worldSetting and returns 10. Nothing
 * happens without a current stage, and a null or empty list stops before caching.
 */
package com.garladex.handler.response;

import com.garladex.actor.BundleCache;
import com.garladex.actor.GameDataCache;
import com.garladex.bgm.EventDispatcher;
import com.garladex.ui.Dialogs;
import app.core.GameThread;
import app.core.Stage;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.data.ResultList;
import empire.common.data.ShopItem2;
import empire.common.response.ResponseBrowseItemShop;

public final class ShopItemHandler extends PacketHolder {
    public ShopItemHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        if (this.packet == null) {
            return 0;
        }
        if (!(this.packet instanceof ResponseBrowseItemShop)) {
            return 0;
        }
        final ResponseBrowseItemShop response = (ResponseBrowseItemShop) this.packet;
        // The stage check comes before rtCode, so with no current stage even a failure shows no
        // toast.
        if (GameThread.getInstance().getCurrentStage() == null) {
            return 0;
        }
        if (response.rtCode < 0) {
            EventDispatcher.getInstance().dispatch(15);
            Dialogs.showToast(response.rtText);
            return 0;
        }
        final ResultList shop = response.shop;
        if (shop == null) {
            return 0;
        }
        if (shop.size() <= 0) {
            return 0;
        }
        final int resultCode = shop.resultCode;
        // The old bundle is cleared, the new one set and then read back, so the logged data is
        // what the cache now holds for this code.
        BundleCache.getInstance().clearBundle(resultCode);
        BundleCache.getInstance().setBundle(resultCode, response.shop);
        final ResultList bundle = BundleCache.getInstance().getBundle(resultCode);
        if (bundle == null) {
            Logger.logDebug();
        } else {
            final String message = "shopID = " + bundle.resultCode;
            Logger.logDebug();
            for (final ShopItem2 shopItem2 : (Iterable<ShopItem2>) bundle) {
                if (shopItem2 != null) {
                    shopItem2.toString();
                    Logger.logDebug();
                }
            }
        }
        // Shops 1 to 3 are handed to the current stage; any other becomes the current shop list
        final boolean useShopList;
        // The range test keeps the byte cast exact: 2 stays 2 and goes to the stage, while 0 or
        // 200 skip the cast and go to the shop list.
        if (resultCode <= 127 && resultCode > 0) {
            final byte shopType = (byte) resultCode;
            useShopList = shopType != 1 && shopType != 2 && shopType != 3;
        } else {
            useShopList = true;
        }
        if (useShopList) {
            GameDataCache.getInstance2().worldSetting = shop;
            return 10;
        }
        Stage.sendMessage(0, Integer.valueOf(resultCode));
        return 0;
    }
}
