/*
 * Sets a TogglePanel to VISIBLE when its show animation ends. show already made it visible before
 * starting, so this only reasserts it.
 */
package com.garladex.r.ad.hud;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnEndListener implements Animation.AnimationListener {

	final TogglePanel panel;
	
	ShowOnEndListener(final TogglePanel panel){
		super();
		this.panel = panel;
	}
	
	@Override
	public final void onAnimationEnd(Animation anim) {
		this.panel.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation anim) {
	}

	@Override
	public final void onAnimationStart(Animation anim) {
	}

}
