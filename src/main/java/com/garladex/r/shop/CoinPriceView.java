/*
 * Price row made of two text panels around a coin icon, with the icon picked from a fixed table by
 * money amount. The three-argument constructor uses the icon for amount 1. The four-argument one
 * takes the amount and swaps the two color values given to both panels. setCoinType replaces the
 * icon in the same place.
 */
package com.garladex.r.shop;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.util.Logger;
import com.garladex.ui.UiHelper;

public final class CoinPriceView extends AbsoluteLayout {
    /**
     * Nine icons, indexed by iconForMoney; the last entry also serves as the fallback.
     */
    private static final int[] ICON_IDS = {2130838744, 2130838750, 2130838754, 2130838740, 2130838746, 2130838748, 2130838752, 2130838738, 2130838742};
    private ImageView coinIcon;

    private CoinPriceView(Context context) {
        super(context);
    }

    public CoinPriceView(Context context, String str, String str2) {
        this(context);
        setupLayout(str, str2, iconForMoney(1), -16777216, -1);
    }

    public CoinPriceView(Context context, String str, String str2, int i) {
        this(context);
        setupLayout(str, str2, iconForMoney(i), -1, -16777216);
    }

    private void setupLayout(String str, String str2, int i, int i2, int i3) {
        UiHelper.addPanelWithSize(this, 4, i2, i3, 22, str, 3, 100, 40, 0, 12);
        // The icon sits between the panels at x 150 and is 40 pixels wide; the second panel starts
        // at x 187.
        this.coinIcon = UiHelper.addImage(this, i, 150, 40, 40, 0);
        UiHelper.addPanelWithSize(this, 4, i2, i3, 22, str2, 3, 100, 40, 187, 12);
    }

    /**
     * Maps exactly nine amounts to entries 0 to 8 in ascending order; for example, 55 gives entry
     * 2. Any other amount, such as 250, gets entry 8, the same as 1200.
     */
    private static int iconForMoney(int money) {
        String message = "money = " + money;
        Logger.logDebug();
        int i = ICON_IDS[8];
        switch (money) {
            case 1:
                return ICON_IDS[0];
            case 30:
                return ICON_IDS[1];
            case 55:
                return ICON_IDS[2];
            case 100:
                return ICON_IDS[3];
            case 200:
                return ICON_IDS[4];
            case 300:
                return ICON_IDS[5];
            case 500:
                return ICON_IDS[6];
            case 1000:
                return ICON_IDS[7];
            case 1200:
                return ICON_IDS[8];
            default:
                return i;
        }
    }

    public final void setCoinType(int money) {
        int iconId = iconForMoney(money);
        // Removing the old icon first keeps a single icon, and the new one goes to the same
        // position.
        removeView(this.coinIcon);
        this.coinIcon = UiHelper.addImage(this, iconId, 150, 40, 40, 0);
    }
}
