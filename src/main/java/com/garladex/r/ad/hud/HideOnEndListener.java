/*
 * Sets a TogglePanel to GONE only when its hide animation finishes, so the panel keeps drawing
 * while it slides out and fades.
 */
package com.garladex.r.ad.hud;

import android.view.View;
import android.view.animation.Animation;

final class HideOnEndListener implements Animation.AnimationListener {

	final TogglePanel panel;
	
	HideOnEndListener(final TogglePanel panel){
		super();
		this.panel = panel;
	}
	
	@Override
	public final void onAnimationEnd(Animation anim) {
		this.panel.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
	}

	@Override
	public final void onAnimationStart(Animation anim) {
	}

}
