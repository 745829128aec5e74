/*
 * Runs when the continue text's animation ends: it resets the compose view's icon index to the
 * first icon, or to -1 if there are none, and starts revealing icons.
 */
package com.garladex.pet.ui;

import android.view.animation.Animation;

final class PetComposeStepListener implements Animation.AnimationListener {
    final PetComposeView owner;

    PetComposeStepListener(PetComposeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.resetFrameIndex();
        owner.showNextFrame();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
