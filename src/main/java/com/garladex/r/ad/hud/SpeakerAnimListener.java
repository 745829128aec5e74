/*
 * Runs when a speaker scroll animation ends. It returns the owning SpeakerTextView to IDLE and
 * empties its text, so the next showText starts from a blank line.
 */
package com.garladex.r.ad.hud;

import android.view.animation.Animation;

/** Resets the status and clears the text after the scroll finishes */
final class SpeakerAnimListener implements Animation.AnimationListener
{
    final SpeakerTextView owner;

    SpeakerAnimListener(SpeakerTextView view)
    {
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        this.owner.setStatus(SpeakerStatus.IDLE);
        this.owner.textView.setText("");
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
