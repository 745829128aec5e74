/*
 * Orders PlayerItem entries by looking up each one's Item in GameDataCache and comparing ascending
 * by sell price, then quality, then required level.
 */
package com.garladex.ui;

import empire.common.data.Item;
import empire.common.data.PlayerItem;

import com.garladex.actor.GameDataCache;

import java.util.Comparator;

final class ItemComparator implements Comparator {
    public final int compare(final Object o1, final Object o2) {
        PlayerItem pItem1 = (PlayerItem)o1;
        PlayerItem pItem2 = (PlayerItem)o2;
        final GameDataCache dataCache = GameDataCache.getInstance2();

        Item item1 = dataCache.getItem(pItem1.itemId);
        Item item2 = dataCache.getItem(pItem2.itemId);
        int diff = 0;
        // If either lookup finds no Item, diff stays 0 and the pair counts as equal.
        if (item1 != null && item2 != null) {
            // 比较售价
            if (item1.sellPrice != item2.sellPrice) {
                diff = item1.sellPrice < item2.sellPrice ? -1 : 1;
            } else if (item1.quality != item2.quality) {
                // Example: equal prices with qualities 3 and 1 give 2, so o1 sorts after o2.
                diff = item1.quality - item2.quality;
            } else if (item1.reqLevel != item2.reqLevel) {
                diff = item1.reqLevel - item2.reqLevel;
            }
        }
        
        return diff;
    }
}
