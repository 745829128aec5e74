/*
 * Turns a ResponseCreatePayOrder reply into a payment launch and an analytics event. On success it
 * toasts rtText and finds the ShopItem whose id is the reply's payInfoId in TaskManager. It then
 * builds a price label from buyMoneyValue plus a currency suffix picked by buyMoneyType, and hands
 * costValue, that label and the order id as text to PaymentLauncher. A second lookup of the same
 * id feeds a tracking event with label "0" to StatsManager.
 */
package com.garladex.handler.response;

import com.garladex.actor.TaskManager;
import com.garladex.bgm.EventDispatcher;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;
import com.garladex.ui.UiHelper;
import app.analytics.StatsManager;
import app.payment.PaymentLauncher;
import app.util.Logger;
import empire.common.control.ControlMessage;
import empire.common.control3.PacketHolder;
import empire.common.data.ShopItem;
import empire.common.response.ResponseCreatePayOrder;

import java.util.HashMap;

public final class CreatePayOrderHandler extends PacketHolder {
    public CreatePayOrderHandler(final ControlMessage controlMessage) {
        super(controlMessage);
    }

    @Override
    public final int getType() {
        // Runs before the packet is checked, so the refresh is sent for every call, including a
        // null or mismatched packet.
        UiHelper.sendGameRefresh();
        if (this.packet != null && this.packet instanceof ResponseCreatePayOrder) {
            final ResponseCreatePayOrder response = (ResponseCreatePayOrder) this.packet;
            if (response.rtCode < 0) {
                EventDispatcher.getInstance().dispatch(15);
                Dialogs.showToast(response.rtText);
            } else {
                Dialogs.showToast(response.rtText);
                final String message = "CHandlerResponseCreatePayOrder, orderID=" + response.orderId;
                Logger.logDebug();
                final int payInfoId = response.payInfoId;
                final int orderId = response.orderId;
                final ShopItem shopItem = TaskManager.getInstance().findById(payInfoId);
                String currencyName;
                // A missing shop item shows an error toast and skips the payment launch, but the
                // stats lookup below still runs.
                if (shopItem == null) {
                    Dialogs.showToast("商品信息错误.");
                } else {
                    final float costValue = shopItem.costValue;
                    // Type 0 appends a fixed unit after the number, and types 1 to 3 use
                    // Descriptions currency names 7, 8 and 9. For example, buyMoneyValue 60 with
                    // type 2 gives "60" followed by currency name 8. Any other type gives an empty
                    // label.
                    switch ((short) shopItem.buyMoneyType) {
                        case 0:
                            currencyName = shopItem.buyMoneyValue + "元";
                            break;
                        case 1:
                            currencyName = shopItem.buyMoneyValue + Descriptions.currencyName((short) 7);
                            break;
                        case 2:
                            currencyName = shopItem.buyMoneyValue + Descriptions.currencyName((short) 8);
                            break;
                        case 3:
                            currencyName = shopItem.buyMoneyValue + Descriptions.currencyName((short) 9);
                            break;
                        default:
                            currencyName = "";
                            break;
                    }
                    PaymentLauncher.launch(costValue, currencyName, String.valueOf(response.orderId));
                }
                final ShopItem shopItem2 = TaskManager.getInstance().findById(response.payInfoId);
                if (shopItem2 != null) {
                    final int buyMoneyValue = shopItem2.buyMoneyValue;
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    // Only types 1 and 2 add an entry, under "money1" or "money2"; any other type
                    // sends the event with an empty map.
                    if (shopItem2.buyMoneyType == 1) {
                        hashMap.put("money1", "" + buyMoneyValue);
                    }
                    if (shopItem2.buyMoneyType == 2) {
                        hashMap.put("money2", "" + buyMoneyValue);
                    }
                    StatsManager.getInstance().trackEventMap("充值", "0", hashMap);
                }
            }
        }
        return 0;
    }
}
