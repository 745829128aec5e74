/*
 * Runs when the icon's zoom-in animation ends: it pulses the icon and reveals the tap-to-continue
 * layer, which stays hidden until then.
 */
package com.garladex.pet.ui;

import android.view.View;
import android.view.animation.Animation;

import app.util.ViewFactory;

final class PetImproveViewAnimationListener implements Animation.AnimationListener {
	final PetImproveView owner;
	PetImproveViewAnimationListener(PetImproveView owner) {
		this.owner = owner;
	}
	@Override
	public final void onAnimationEnd(Animation a) {
		ViewFactory.pulseView(owner.iconView, 0.85f);
		if(owner.continueLayout != null) {
			owner.continueLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public final void onAnimationRepeat(Animation a) {}
	@Override
	public final void onAnimationStart(Animation a) {}
}
