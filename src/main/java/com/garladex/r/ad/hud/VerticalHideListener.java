/*
 * Finishes VerticalAdStrip.hide by setting the strip GONE once the fade and slide end, so the
 * strip stays drawn while it animates out.
 */
package com.garladex.r.ad.hud;

import android.view.View;
import android.view.animation.Animation;

final class VerticalHideListener implements Animation.AnimationListener
{
    final VerticalAdStrip owner;

    VerticalHideListener(VerticalAdStrip view)
    {
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        this.owner.setVisibility(View.GONE);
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
