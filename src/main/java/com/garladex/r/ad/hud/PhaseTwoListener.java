/*
 * Ends the spinner phase of RouteSearchView's loop. It hides the spinner and schedules the pulse
 * again two seconds later with PhaseOneListener, so the two listeners keep the pulse and spinner
 * alternating for as long as the view lives.
 */
package com.garladex.r.ad.hud;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/** Spinner phase 2 → 1: spinner ends, pulse is scheduled again */
final class PhaseTwoListener implements Animation.AnimationListener
{
    final RouteSearchView owner;

    PhaseTwoListener(RouteSearchView view)
    {
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if (this.owner.spinner != null)
            this.owner.spinner.setVisibility(View.GONE);
        if (this.owner.pulse != null && this.owner.pulseAnimation != null)
        {
            this.owner.pulseAnimation.setAnimationListener(this.owner.firstListener);
            // setStartTime together with setAnimation defers the pulse instead of running it now.
            // The pulse becomes visible again when its start callback fires.
            this.owner.pulseAnimation.setStartTime(
                    AnimationUtils.currentAnimationTimeMillis() + 2000L);
            this.owner.pulse.setAnimation(this.owner.pulseAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // Reverses the GONE set when the previous spin ended.
        if (this.owner.spinner != null)
            this.owner.spinner.setVisibility(View.VISIBLE);
    }
}
