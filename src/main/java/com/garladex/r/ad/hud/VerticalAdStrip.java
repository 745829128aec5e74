/*
 * Stacks five animated buttons over a background image and slides the strip up 100 px with a fade
 * in show, and back down in hide, over 300 ms. buildItems creates the buttons through
 * LoadingIndicator from itemIds and iconPairs by index, spaced evenly down the strip. Each button
 * plays its own enter or exit animation alongside the strip, and VerticalShowListener and
 * VerticalHideListener set the final visibility. release empties the list, after which show and
 * hide skip the buttons.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;

import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.r.social.AnimatedPanel;
import com.garladex.r.ad.actionmenu.LoadingIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class VerticalAdStrip extends AbsoluteLayout
{
    /**
     * Matched by index to itemIds; there must be at least itemCount rows.
     */
    public static final int[][] iconPairs = new int[][]
    {
        {2130838052, 2130838053},
        {2130838049, 2130838050},
        {2130838079, 2130838080},
        {2130838203, 2130838204},
        {2130838254, 2130838255}
    };
    public static final int[] itemIds = new int[] {34, 37, 21, 24, 28};
    /**
     * Drives both the loop and the spacing, so adding an id also needs a matching iconPairs row.
     */
    public static final int itemCount = itemIds.length;
    private List items;
    private Animation.AnimationListener showListener = new VerticalShowListener(this);
    private Animation.AnimationListener hideListener = new VerticalHideListener(this);

    public VerticalAdStrip(Context context)
    {
        super(context);
        ViewFactory.addImage(this, 2130837629, 50, 435, 15, 0);
        this.buildItems();
    }

    private void buildItems()
    {
        // Integer arithmetic: (435 - 350 - 40 - 10) / 5 + 70 = 77, giving y values 40, 117, 194,
        // 271 and 348. With six items, -35 / 6 truncates to -5, which gives a spacing of 65.
        int spacing = (435 - itemCount * 70 - 40 - 10) / itemCount + 70;
        this.items = new ArrayList();
        for (int i = 0; i < itemCount; i++)
        {
            AnimatedPanel button = LoadingIndicator.createButton(this,
            		itemIds[i], iconPairs[i][0], iconPairs[i][1], 7, spacing * i + 40);
            this.items.add(button);
        }
    }

    private void showItems()
    {
        if (this.items != null)
        {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext())
            {
            	AnimatedPanel item = (AnimatedPanel) iterator.next();
                if (item != null)
                    item.playEnterAnimation();
            }
        }
    }

    private void hideItems()
    {
        if (this.items != null)
        {
            Iterator iterator = this.items.iterator();
            while (iterator.hasNext())
            {
            	AnimatedPanel item = (AnimatedPanel) iterator.next();
                if (item != null)
                    item.playExitAnimation();
            }
        }
    }

    public final void show()
    {
        // Made visible first so the fade-in can be seen.
        this.setVisibility(View.VISIBLE);
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        // Starts 100 px below its resting spot and rises into place.
        TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, 100.0F, 0.0F);
        animSet.addAnimation(alpha);
        animSet.addAnimation(translate);
        animSet.setRepeatCount(0);
        animSet.setDuration(300L);
        animSet.setAnimationListener(this.showListener);
        this.startAnimation(animSet);
        // The buttons animate at the same time as the strip.
        this.showItems();
    }

    public final void attachTo(AbsoluteLayout parent)
    {
        if (parent != null)
        {
        	LayoutParams par = ScreenLayout.createLayoutParams(65, 435, 410, 234);
            parent.addView(this, par);
        }
    }

    public final void hide()
    {
        // The strip stays visible until hideListener sets it GONE at the end.
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        TranslateAnimation translate = new TranslateAnimation(0.0F, 0.0F, 0.0F, 100.0F);
        animSet.addAnimation(alpha);
        animSet.addAnimation(translate);
        animSet.setRepeatCount(0);
        animSet.setDuration(300L);
        animSet.setAnimationListener(this.hideListener);
        this.startAnimation(animSet);
        this.hideItems();
    }

    public final void release()
    {
        if (this.items != null)
        {
            for (int i = 0; i < this.items.size(); i++)
                ((AnimatedPanel) this.items.get(i)).clearAnimation();
            // From here on, showItems and hideItems see a null list and skip the buttons.
            this.items.clear();
        }

        this.items = null;
    }
}
