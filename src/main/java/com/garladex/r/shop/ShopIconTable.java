/*
 * Maps a shop item's currency type and icon number to an icon resource, and a badge mark to a
 * badge resource.
 */
package com.garladex.r.shop;

import empire.common.data.ShopItem;

 public final class ShopIconTable
 {
   public static final int[] iconIds = { 2130837988,
     2130837989, 2130837990, 2130837991, 2130838040,
     2130838041, 2130838042, 2130838043,
     2130838216, 2130838217, 2130838218, 2130838219 };
   public static final int[] badgeIds = { 2130838795, 2130838818 };
   public static int getBadgeIcon(int mark)
   {
     // Only marks 0 and 1 have badges; any other mark returns 0, which ShopItemCard treats as no
     // badge.
     if ((mark >= 0) && (mark < badgeIds.length)) return badgeIds[mark];
     return 0;
   }
   // Four icons per currency type; out-of-range indexes fall back to the first icon.
   public static int getIconFor(ShopItem info)
   {
     // The index is (buyMoneyType - 1) * 4 - 1 + icon, so type 2 with icon 1 gives 4 - 1 + 1 = 4.
     int idx = info.buyMoneyType - 1;
     idx *= 4;
     idx -= 1;
     idx += info.icon;
     if ((idx < 0) || (idx >= iconIds.length)) {
       idx = 0;
     }
     return iconIds[idx];
   }
 }
