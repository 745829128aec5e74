/*
 * A route button that shows a mission name and, while searching, a fixed label and a busy overlay,
 * with a pulse and a spinner looping on top. The constructor builds both animations and starts the
 * pulse. PhaseOneListener and PhaseTwoListener then hand control back and forth through the
 * package-private image and animation fields, with a two-second pause before each new pulse.
 * setItem stores the mission and shows its name and tag, and setSearching switches between that
 * name and the searching label.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import app.config.Canvas2;
import app.ui.text.ShadowTextLayout;
import app.ui.text.StateImageButton;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.gesture.MissionInfo;

public final class RouteSearchView extends StateImageButton
{
    private MissionInfo routeItem = null;
    private boolean searching = false;

    /**
     * Attached to the pulse here and again by PhaseTwoListener on every cycle.
     */
    Animation.AnimationListener firstListener =
            new PhaseOneListener(this);

    Animation.AnimationListener secondListener =
            new PhaseTwoListener(this);

    private ShadowTextLayout label;
    /**
     * Package-private because both phase listeners show and hide these views and start their
     * animations.
     */
    ImageView pulse;
    ImageView spinner;
    Animation pulseAnimation;
    Animation spinnerAnimation;
    private ImageView busyIcon;

    public RouteSearchView(Context context)
    {
        super(context, 2130837708, 2130837709);
        this.label = ViewFactory.addPanelWithSize(this, 4, -15201012, -671147,
                22, "", 17, 126, 28, 35, 25);
        this.label.setSingleLine();

        // pulse image
        layoutParams = ScreenLayout.createLayoutParams(56, 40, 14, 23);
        this.pulse = ViewFactory.addStretchedImage(this, layoutParams);
        this.pulse.setBackgroundResource(2130838394);
        this.pulse.getBackground().setColorFilter(0, PorterDuff.Mode.LIGHTEN);

        layoutParams = ScreenLayout.createLayoutParams(20, 20, 134, 10);
        this.spinner = ViewFactory.addStretchedImage(this, layoutParams);
        this.spinner.setBackgroundResource(2130838395);
        this.spinner.getBackground().setColorFilter(0, PorterDuff.Mode.LIGHTEN);

        // pulse animation: fade in + slide right
        TranslateAnimation slideRight = new TranslateAnimation(0.0F, 130.0F, 0.0F, 0.0F);
        slideRight.setRepeatCount(0);
        slideRight.setDuration(600L);
        slideRight.setStartTime(600L);

        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeIn.setRepeatCount(0);
        fadeIn.setDuration(100L);

        // The true argument makes the fade and the slide share one interpolator.
        AnimationSet phaseOne = new AnimationSet(true);
        phaseOne.addAnimation(fadeIn);
        phaseOne.addAnimation(slideRight);
        this.pulseAnimation = phaseOne;

        // spinner rotation animation
        RotateAnimation rotate = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
        // The rotation's two 1 arguments mean RELATIVE_TO_SELF, so the spinner turns 180 degrees
        // around its own centre over 400 ms.
        rotate.setDuration(400L);
        rotate.setRepeatCount(0);

        AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        fadeOut.setDuration(400L);
        fadeOut.setRepeatCount(0);

        AnimationSet phaseTwo = new AnimationSet(true);
        phaseTwo.addAnimation(fadeOut);
        phaseTwo.addAnimation(rotate);
        this.spinnerAnimation = phaseTwo;

        // start the pulse immediately
        if (this.pulse != null && this.pulseAnimation != null)
        {
            // Only the pulse is started here; the spinner first runs when the pulse ends.
            this.pulseAnimation.setAnimationListener(firstListener);
            this.pulse.startAnimation(this.pulseAnimation);
        }

        // busy overlay (hidden by default)
        this.busyIcon = ViewFactory.addImage(this, 2130837711, 194, 69, 0, 0);
        // Made visible only by setSearching(true).
        this.busyIcon.setVisibility(View.GONE);
    }

    private void setLabel(String text)
    {
        if (this.label != null)
        {
            String displayText = text == null ? "" : text;
            // Long names get a smaller font: "ABCDEFG" has 7 characters and gets 18, while a null
            // or six-character name gets 22.
            int textSize = displayText.length() > 6 ? 18 : 22;
            this.label.setTextSize(textSize);
            this.label.setText(displayText);
        }
    }

    public final void setItem(MissionInfo item)
    {
        // A null item is still stored, but the label and tag keep their old values.
        this.routeItem = item;
        if (this.routeItem != null)
        {
            this.setLabel(this.routeItem.name);
            setTag(this.routeItem);
        }
    }

    public final void setSearching(boolean searching)
    {
        this.searching = searching;
        if (!searching)
        {
            // Re-applies the stored item to bring its name back. With no item, the searching label
            // stays.
            this.setItem(this.routeItem);
            if (this.busyIcon != null)
                this.busyIcon.setVisibility(View.GONE);
        }
        else
        {
            // A fixed label shown in place of the mission name.
            this.setLabel("\u5bfb\u8def\u4e2d");
            if (this.busyIcon != null)
                this.busyIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void render(Canvas2 canvas)
    {
    }

    @Override
    public final void reset()
    {
    }

    @Override
    public final void release()
    {
    }
}
