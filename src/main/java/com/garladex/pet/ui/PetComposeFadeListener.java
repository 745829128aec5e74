/*
 * Runs when the hint label's zoom-in ends: it pulses the label through ViewFactory with 0.85, then
 * asks the compose view to animate its continue text, the next step of the reveal chain.
 */
package com.garladex.pet.ui;

import android.view.animation.Animation;

import app.util.ViewFactory;

final class PetComposeFadeListener implements Animation.AnimationListener {
    final PetComposeView owner;

    PetComposeFadeListener(PetComposeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewFactory.pulseView(owner.hintLabel, 0.85f);
        owner.showContinueText();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
