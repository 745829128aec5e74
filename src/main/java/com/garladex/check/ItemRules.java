package com.garladex.check;

import empire.common.data.Item;

/**
 * Item use rules of the world.
 */
public final class ItemRules {
    /**
     * Gear (item classes 1, 2 and 4) carries level, sex and job requirements that the player must
     * meet; other items need no check. A null item needs none.
     */
    public static boolean requiresCheck(Item item) {
        if (item == null) {
            return false;
        }
        byte itemClass = item.getItemClass();
        return itemClass == 1 || itemClass == 2 || itemClass == 4;
    }
}
