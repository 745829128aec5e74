/*
 * Adds a tier badge over an AnimatedIconView, taking the image from the first threshold the level
 * does not exceed. It applies and clears the base icon's grey filter on the badge as well.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.widget.ImageView;

import app.util.ScreenLayout;
import app.util.ViewFactory;

public final class LevelBadgeView extends AnimatedIconView
{
    /**
     * Ascending upper bounds, paired by index with levelIcons.
     */
    public static final int[] levelThresholds = new int[]
    {1, 30, 100, 200, 300, 500, 1000, 1200};

    public static final int[] levelIcons = new int[]
    {2130838745, 2130838751, 2130838741, 2130838747, 2130838749, 2130838753, 2130838739, 2130838743};

    private ImageView badge;

    public LevelBadgeView(Context context, int normalIcon, int activeIcon)
    {
        super(context, normalIcon, activeIcon);
    }

    public final void setLevel(int level)
    {
        // Any previous badge is removed first, so repeated calls never stack badges.
        if (this.badge != null)
        {
            this.removeView(this.badge);
            this.badge = null;
        }
        int iconId = 0;
        int tierIdx = 0;
        // Example: level 150 passes 1, 30 and 100 and stops at 200, which is tier 3; a level of 1
        // or less, including zero or negatives, picks tier 0.
        while (tierIdx < levelThresholds.length)
        {
            if (level <= levelThresholds[tierIdx])
            {
                iconId = levelIcons[tierIdx];
                break;
            }
            tierIdx++;
        }
        // Above 1200 no tier matches, iconId stays 0 and no badge is shown.
        if (iconId > 0)
        {
            this.badge = new ImageView(this.getContext());
            this.badge.setImageResource(iconId);
            LayoutParams lp = ScreenLayout.createLayoutParams(60, 60, 0, 0);
            this.addView(this.badge, lp);
        }
    }

    @Override
    public final void applyColorFilter()
    {
        super.applyColorFilter();
        // The badge follows the base icon's filter only at call time. A badge added later by
        // setLevel starts unfiltered.
        if (this.badge != null)
            this.badge.setColorFilter(ViewFactory.createGrayscaleFilter());
    }

    @Override
    public final void clearColorFilter()
    {
        super.clearColorFilter();
        if (this.badge != null)
            this.badge.clearColorFilter();
    }
}
