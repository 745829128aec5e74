/*
 * Shows an Item as an ItemBadge with its name and a one-line tip; a ShopItem2 is first resolved to
 * the cached Item for its itemId. The mode given at construction picks the tip. GEM shows the
 * first power formatted with its value, and every other mode shows the type label and requirement
 * text. If no item is resolved, nothing is shown.
 */
package com.garladex.r.popup.button;

import android.content.Context;

import app.core.GameThread;
import com.garladex.actor.GameDataCache;
import com.garladex.dialog.InfoPanel;
import com.garladex.dialog.PanelSize;
import com.garladex.r.popup.ItemBadge;
import com.garladex.text.Descriptions;
import com.garladex.text.ItemTooltip;

import empire.common.data.Item;
import empire.common.data.ShopItem2;

public final class ItemPopup extends InfoPanel {

    private Item item;
    private ItemDisplayMode mode;

    public ItemPopup(Context context, PanelSize size, ItemDisplayMode mode) {
        super(context, size, true, true);
        this.mode = mode;
    }

    @Override
    public final void bindData(final Object inData) {

        Item itemData = null;

        if (inData instanceof Item) {
            itemData = (Item) inData;
        } else if (inData instanceof ShopItem2) {
            ShopItem2 shopData = (ShopItem2) inData;
            itemData = GameDataCache.getInstance2().getItem(
                    shopData.itemId);
        }
        // Overwritten on every bind. It becomes null when the input is neither an Item nor a
        // ShopItem2.
        item = itemData;

        if(itemData != null)
        {
          ItemBadge badge = new ItemBadge(GameThread.context);
            badge.setItem(itemData);
            attachContent(badge);
        }

        if (item != null) {
            setTitle(item.name);
            final String newTip;
            if (item == null) {
                newTip = "NULL";
            } else if (mode == ItemDisplayMode.GEM) {
                final short power = item.power1;
                final int value = item.powerValue1;
                // GEM mode reads only the first power slot, power1 with powerValue1.
                newTip = Descriptions.formatValue(power, value);
            } else {
                newTip = new StringBuffer()
                        .append(ItemTooltip.getItemTypeLabel(item.type)).append(" ")
                        .append(ItemTooltip.getRequirementText(item)).toString();
            }
            setRightValue(newTip);
            setValueTextSize(16);
        }
    }
}
