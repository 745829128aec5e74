/*
 * Handles layout passes on a SpeakerTextView's text. It measures the first line once per showText
 * call and attaches a scroll animation that carries the text across the row and past the left
 * edge, with SpeakerAnimListener added to reset the view at the end.
 */
package com.garladex.r.ad.hud;

import android.text.Layout;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;

import app.util.Logger;
import app.util.ScreenInfo;

/** Measures the text width after layout and starts the scroll if busy */
final class SpeakerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final SpeakerTextView owner;

    SpeakerLayoutListener(SpeakerTextView view)
    {
        this.owner = view;
    }

    @Override
    public final void onGlobalLayout()
    {
        // measuredWidth stays at -1 only until a measurement is stored, so every later layout pass
        // returns here.
        if (this.owner.measuredWidth >= 0.0F)
            return;
        if (this.owner.status != SpeakerStatus.BUSY)
            return;

        Layout layout = this.owner.textView.getLayout();
        // No width is stored, so the next layout pass tries again.
        if (layout == null)
        {
            Logger.logError();
            return;
        }

        float lineWidth = layout.getLineWidth(0);
        this.owner.measuredWidth = lineWidth;

        // A zero width is still stored, so no scroll starts until the next showText.
        if (lineWidth <= 0.0F)
            return;

        // scroll from right edge to left (off-screen by text width)
        float startX = ScreenInfo.screenWidth - 41;
        // Ending at minus the line width puts the last character just past the left edge. Example:
        // a 300 px line ends at -300.
        float endX = -lineWidth;

        SpeakerTextView view = this.owner;
        Animation scrollAnim = SpeakerTextView.createScrollAnimation(startX, endX);
        scrollAnim.setAnimationListener(this.owner.createEndListener());
        this.owner.textView.setAnimation(scrollAnim);
    }
}
