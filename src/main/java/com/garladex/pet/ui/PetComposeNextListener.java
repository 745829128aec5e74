/*
 * Runs each time a pet icon's animation ends: it advances the compose view's icon index and
 * reveals the next icon, until showNextFrame moves to the waiting state.
 */
package com.garladex.pet.ui;

import android.view.animation.Animation;

final class PetComposeNextListener implements Animation.AnimationListener {
    final PetComposeView owner;

    PetComposeNextListener(PetComposeView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.frameIndex++;
        owner.showNextFrame();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
