/*
 * Runs when the level text's entrance animation ends: it passes the text to ViewFactory.pulseView
 * with 0.85 and then shows the continue prompt, so the player can go on only after the animation.
 */
package com.garladex.pet.ui;

import android.view.View;
import android.view.animation.Animation;

import app.util.ViewFactory;

final class LevelUpAnimationListener implements Animation.AnimationListener {
    final PetLevelUpView owner;

    LevelUpAnimationListener(PetLevelUpView petLevelUpView) {
        this.owner = petLevelUpView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ViewFactory.pulseView(this.owner.levelText, 0.85f);
        if (this.owner.confirmButton != null) {
            this.owner.confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
