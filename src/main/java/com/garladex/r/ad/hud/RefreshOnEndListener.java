/*
 * Closes the icon pulse. When the scale-and-fade set finishes, the panel's animation is cleared
 * and restoreAnimation is called on it.
 */
package com.garladex.r.ad.hud;

import android.view.animation.Animation;

final class RefreshOnEndListener implements Animation.AnimationListener {
	
	final AnimatedIconView owner;
	
	RefreshOnEndListener(AnimatedIconView view){
		this.owner = view;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		this.owner.clearAnimation();
		this.owner.restoreAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
