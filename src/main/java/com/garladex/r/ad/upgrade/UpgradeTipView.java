/*
 * Shows, for a given level, either the icon of the building tied to that level or a fixed text tip
 * when there is none.
 */
package com.garladex.r.ad.upgrade;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.garladex.actor.Buildings;
import com.garladex.ui.Colors;

public final class UpgradeTipView extends AbsoluteLayout {

    public UpgradeTipView(Context context, int levelScene) {
        super(context);

        int buildingCode = Buildings.toBuildingCode(levelScene);
        int[] icons = Buildings.getBuildingIcons(buildingCode);

        // A building code of 0 or below, or no icon array, gives the text tip. Otherwise a banner
        // image and the first building icon are shown.
        if (buildingCode <= 0 || icons == null) {
            ViewFactory.addPanelWithSize(this, 2, Colors.deepBrown, -1, 18, "副本、天榜、升宠物，升级强化两不误。", 17, 384, 70, 0, 0);
        } else {
            ViewFactory.addImageResource(this, 2130838789, ScreenLayout.createLayoutParams(105, 46, 80, 12));
            ImageView icon = ViewFactory.addImageResource(this, icons[0], ScreenLayout.createLayoutParams(65, 70, 240, 0));
            if (icon != null) {
                // Clears any tint so the building icon shows in its own colours.
                icon.clearColorFilter();
            }
        }
    }
}
