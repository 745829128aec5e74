/*
 * Ends the pulse phase of RouteSearchView's looping animation. It hides the pulse image and starts
 * the spinner with PhaseTwoListener attached, reading the view's package-private fields.
 */
package com.garladex.r.ad.hud;

import android.view.View;
import android.view.animation.Animation;

/** Pulse phase 1 → 2: pulse ends, spinner begins */
final class PhaseOneListener implements Animation.AnimationListener
{
    final RouteSearchView owner;

    PhaseOneListener(RouteSearchView view)
    {
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        if (this.owner.pulse != null)
            this.owner.pulse.setVisibility(View.GONE);
        // The listener is attached again each cycle, just before starting, so the spinner's end
        // always hands control back.
        if (this.owner.spinner != null && this.owner.spinnerAnimation != null)
        {
            this.owner.spinnerAnimation.setAnimationListener(this.owner.secondListener);
            this.owner.spinner.startAnimation(this.owner.spinnerAnimation);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
        // Undoes the GONE set when the previous pulse ended, including pulses that were scheduled
        // two seconds late.
        if (this.owner.pulse != null)
            this.owner.pulse.setVisibility(View.VISIBLE);
    }
}
