/*
 * Animation listener set on IconDialogView's head-icon fade. It holds that dialog, but all three
 * callbacks have empty bodies, so the fade has no follow-up action.
 */
package com.garladex.r.chat;

import android.view.animation.Animation;

final class IconFadeListener implements Animation.AnimationListener {
	final IconDialogView view;

	IconFadeListener(IconDialogView view) {
		this.view = view;
	}
	@Override public final void onAnimationEnd(Animation animation) {
	}
	@Override public final void onAnimationRepeat(Animation animation) {
	}
	@Override public final void onAnimationStart(Animation animation) {
	}
}
