/*
 * Handles the buy button of BuyItemDialog. It hides the keyboard and builds a confirm text naming
 * the selected item, the count and the total price. It then opens a confirm box whose callback
 * sends the purchase.
 */
package com.garladex.r.shop;

import android.view.View;

import app.core.GameThread;
import app.engine.util.InputHelper;
import app.util.Logger;
import app.util.StringUtil;
import com.garladex.actor.GameDataCache;
import com.garladex.base.PanelContainer;
import com.garladex.bgm.EventDispatcher;
import com.garladex.text.Descriptions;
import com.garladex.ui.Dialogs;

import empire.common.data.Item;

final class BuyClickListener2 implements View.OnClickListener {
    final BuyItemDialog dialog;

    BuyClickListener2(BuyItemDialog buyPopup) {
        this.dialog = buyPopup;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String message = "Click Buy Button. U selected " + String.valueOf(this.dialog.selectedItem);
        Logger.logDebug();
        EventDispatcher.getInstance().dispatch(2);
        InputHelper.hideKeyboard(GameThread.activity);
        // The dialog must sit two levels below a PanelContainer, or this cast throws
        // ClassCastException.
        PanelContainer panelContainer = (PanelContainer) this.dialog.getParent().getParent();
        String resourceString = Descriptions.resourceString(2131099957);
        StringBuffer stringBuffer = new StringBuffer();
        String stringBuffer2;
        // No selection, or an item id not found in the cache, gives an empty message, but the box
        // still opens.
        if (this.dialog.selectedItem == null) {
            stringBuffer2 = stringBuffer.toString();
        } else {
            Item item = GameDataCache.getInstance2().getItem(this.dialog.selectedItem.itemId);
            if (item == null) {
                stringBuffer2 = stringBuffer.toString();
            } else {
                // The count is read from the input at click time through getCount.
                int count = this.dialog.getCount();
                stringBuffer.append(Descriptions.resourceString(2131100641));
                stringBuffer.append(":");
                stringBuffer.append(StringUtil.colorize(item.name, -16776961));
                // The multiplier appears only for counts above one. For example, count 3 appends x
                // 3, while count 1 or 0 appends nothing.
                if (count > 1) {
                    stringBuffer.append(StringUtil.colorize(" x ", -16776961));
                    stringBuffer.append(StringUtil.colorize(String.valueOf(count), -16776961));
                }
                // The price is each unit amount times the count; for example, money1 20 with count
                // 3 shows 60.
                stringBuffer2 = stringBuffer.append("?").append("<br/>").append(BuyItemDialog.formatPrice(this.dialog.selectedItem, count, -16776961)).toString();
            }
        }
        // BuyConfirmCallback reads the selection and the count again when the box is confirmed.
        Dialogs.showConfirmMessage(panelContainer, resourceString, stringBuffer2, 0, true, new BuyConfirmCallback(this.dialog));
    }
}
