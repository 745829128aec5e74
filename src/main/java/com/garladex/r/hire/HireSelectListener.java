/*
 * Callback that receives the soldier picked with the hire button.
 */
package com.garladex.r.hire;

import empire.common.data.ShopSoldier;

public interface HireSelectListener {
    void onSelect(ShopSoldier shopSoldier);
}
