/*
 * Extends a state image button with a badge that exists only while its count is positive, a pulse
 * that plays only after startAnimation has armed it, and half-second fade-and-scale enter and exit
 * transitions. setShown switches between a filtered, still look and an unfiltered look that pulses
 * if armed.
 */
package com.garladex.r.social;

import app.util.ViewFactory;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import app.ui.text.StateImageButton;

import com.garladex.dialog.BadgeView;

/**
 * A state image button with an optional badge count, a pulse animation
 * and enter/exit transition animations.
 */
public class AnimatedPanel extends StateImageButton {
    private BadgeView badgeView;
    /**
     * Set by startAnimation and never cleared in this class; restoreAnimation checks it before it
     * installs the pulse.
     */
    private boolean animationsEnabled = false;

    private int panelHeight = 70;
    private int panelWidth = 65;

    public AnimatedPanel(Context context, int normal, int focus) {
        this(context, normal, focus, (byte) 0);
    }

    public AnimatedPanel(Context context, int normal, int focus, byte forMinimap) {
        super(context, normal, focus);
    }

    /**
     * A positive count creates and attaches the badge on first use, then updates it. Zero or a
     * negative count detaches the badge and drops the reference, so the next positive count builds
     * a fresh one.
     */
    public final void setBadgeCount(int count) {
        if (count > 0) {
            if (this.badgeView == null) {
                this.badgeView = new BadgeView(getContext());
                addView(this.badgeView);
            }
            this.badgeView.setCount(count);
        } else if (this.badgeView != null) {
            removeView(this.badgeView);
            this.badgeView = null;
        }
    }

    /**
     * True applies the colour filter and stops any animation. False clears the filter and restarts
     * the pulse, but only once startAnimation has enabled it.
     */
    public final void setShown(boolean shown) {
        if (shown) {
            applyColorFilter();
            clearAnimation();
            return;
        }
        clearColorFilter();
        restoreAnimation();
    }

    @Override
    public final void startAnimation() {
        this.animationsEnabled = true;
    }

    public final void restoreAnimation() {
        if (this.animationsEnabled) {
            setAnimation(ViewFactory.createPulseAnimation());
        }
    }

    public final void playEnterAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        // Scales from 70% to full size about the view's centre: pivot type 1 is relative to the
        // view itself and 0.5 is its midpoint. The true flag makes both children share the set's
        // interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.0f, 0.7f, 1.0f, 1, 0.5f, 1, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setRepeatCount(0);
        // Both children run together once, over 500 ms.
        animationSet.setDuration(500);
        startAnimation(animationSet);
    }

    public final void playExitAnimation() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Reverses the enter transition: fades out while shrinking to 70% about the centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, 1, 0.5f, 1, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setRepeatCount(0);
        animationSet.setDuration(500);
        startAnimation(animationSet);
    }
}
