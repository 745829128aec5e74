/*
 * slideIn installs this listener. When the animation ends it makes the preview strip visible,
 * clears animating so slideOut can run again, and removes the background view from parentLayout.
 */
package com.garladex.r.social;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ChatPreviewShowListener implements AnimationListener {
	final ChatPreviewPanel panel;
	
	ChatPreviewShowListener(ChatPreviewPanel p){
		panel = p;	
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		panel.setVisibility(View.VISIBLE);
		panel.animating = false;
		panel.removeFromParent();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {

	}

}
