/*
 * Reads the value stored for power id 203 in an Item's power slots.
 */
package com.garladex.ui;

import empire.common.data.Item;

public final class ItemPowerUtil {

    /**
     * Slots 1, 2 and 3 are checked in order and the first holding 203 wins; a null item or no such
     * slot gives 0.
     */
    public static int getPowerValue203(Item item) {
        int ret = 0;
        if (item != null) {
            if (item.power1 == 203) {
                ret = item.powerValue1;
            } else if (item.power2 == 203) {
                ret = item.powerValue2;
            } else if (item.power3 == 203) {
                ret = item.powerValue3;
            }
        }
        return ret;
    }
}
