/*
 * Finishes HorizontalAdStrip.show by setting the strip VISIBLE when the slide-in ends, as it
 * already was before the animation started.
 */
package com.garladex.r.ad.hud;

import android.view.View;
import android.view.animation.Animation;

final class StripShowListener implements Animation.AnimationListener
{
    final HorizontalAdStrip owner;

    StripShowListener(HorizontalAdStrip view)
    {
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        this.owner.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void onAnimationStart(Animation animation)
    {
    }
}
