/*
 * Finishes ClickToContinueView's fade-in. On animation end it makes the label visible and calls
 * onContinue, which arms that view's reloadContent. Start and repeat events are ignored.
 */
package com.garladex.r.chat;

import android.view.View;
import android.view.animation.Animation;

final class LabelFadeListener implements Animation.AnimationListener {
	final ClickToContinueView view;

	LabelFadeListener(ClickToContinueView view) {
		this.view = view;
	}

	@Override public final void onAnimationEnd(Animation animation) {
		view.label.setVisibility(View.VISIBLE);
		view.onContinue();
	}
	@Override public final void onAnimationRepeat(Animation animation) {
	}
	@Override public final void onAnimationStart(Animation animation) {
	}
}
