/*
 * slideOut installs this listener on the background's slide animation. The preview strip is hidden
 * as soon as the animation starts, and when it ends a Packet(13) is handed to ActionPool.recycle.
 */
package com.garladex.r.social;

import app.core.ActionPool;
import app.core.Packet;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ChatPreviewHideListener  implements AnimationListener {
	final ChatPreviewPanel panel;
	
	ChatPreviewHideListener(ChatPreviewPanel p){
		panel = p;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		ActionPool.recycle(new Packet(13));

	}

	@Override
	public final void onAnimationRepeat(Animation animation) {

	}

	@Override
	public final void onAnimationStart(Animation animation) {
		panel.setVisibility(View.GONE);

	}

}
