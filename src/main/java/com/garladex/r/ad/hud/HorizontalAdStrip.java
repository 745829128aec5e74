/*
 * Builds a horizontal strip of five animated buttons over a background image and slides it in or
 * out from the right with a fade. buildItems pairs itemIds with iconPairs by index to create
 * buttons through LoadingIndicator, and keeps the item with id 25 as the highlight that setValue
 * updates. show and hide run a 300 ms fade and a 72 px slide on the strip while each button plays
 * its own enter or exit animation. StripShowListener and StripHideListener set the final
 * visibility, and release empties the list, after which show and hide skip the buttons.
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

public final class HorizontalAdStrip extends AbsoluteLayout
{
    /**
     * Two icon resources per button, matched to itemIds by index; buildItems reads five rows of
     * each.
     */
    public static final int[][] iconPairs = new int[][]{
        {2130838045, 2130838046},
        {2130837978, 2130837979},
        {2130837958, 2130837959},
        {2130838081, 2130838082},
        {2130838092, 2130838093}
    };

    public static final int[] itemIds = new int[]{23, 22, 26, 25, 27};

    private List items;           // 5 buttons
    private AnimatedPanel highlight;   // item at index 3
    
    private Animation.AnimationListener showListener = new StripShowListener(this);
    private Animation.AnimationListener hideListener = new StripHideListener(this);

    public HorizontalAdStrip(Context context)
    {
        super(context);
        ViewFactory.addImage(this, 2130837628, 425, 61, 0, 19);
        this.buildItems();
    }

    //build item
    //should call in constructor only once
    private void buildItems()
    {
        this.items = new ArrayList();
        // x positions step by 77 from 40, giving 40, 117, 194, 271 and 348.
        for (int i = 0; i < 5; i++)
        {
            int slotId = itemIds[i];
            AnimatedPanel button = LoadingIndicator.createButton(this,
            		slotId, iconPairs[i][0], iconPairs[i][1], i * 77 + 40, 5);

            this.items.add(button);
            // Found by id rather than by index, so reordering itemIds moves the highlight with it.
            if (slotId == 25)
                this.highlight = button;
        }
    }

    //show all items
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


    //hide all items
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
    
    //show the whole strip
    public final void show()
    {
        // Made visible before the animation starts so the fade-in can be seen.
        this.setVisibility(View.VISIBLE);
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.0F, 1.0F);
        // Starts 72 px to the right of its resting spot and slides left into place.
        TranslateAnimation translate = new TranslateAnimation(72.0F, 0.0F, 0.0F, 0.0F);
        animSet.addAnimation(alpha);
        animSet.addAnimation(translate);

        animSet.setRepeatCount(0);
        animSet.setDuration(300L);
        animSet.setAnimationListener(this.showListener);
        this.startAnimation(animSet);
        // The buttons animate at the same time as the strip, not after it.
        this.showItems();
    }

    // set the number on the highlighted item
    public final void setValue(int value)
    {
        // Does nothing if no item has id 25. release does not clear highlight, so this still
        // reaches that button afterwards.
        if (this.highlight != null)
            this.highlight.setBadgeCount(value);
    }

    //add the strip
    public final void attachTo(AbsoluteLayout parent)
    {
        if (parent != null)
        {
        	LayoutParams par = ScreenLayout.createLayoutParams(425, 80, 0, 650);
            parent.addView(this, par);
        }
    }
    
    // hide the whole strip.
    public final void hide()
    {
        // The strip stays visible while it fades out; hideListener sets it GONE only when the
        // animation ends.
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
        TranslateAnimation translate = new TranslateAnimation(0.0F, 72.0F, 0.0F, 0.0F);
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
