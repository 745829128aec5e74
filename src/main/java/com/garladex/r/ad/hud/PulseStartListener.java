/*
 * Second stage of the icon pulse. When the overlay's rotation starts, the overlay is hidden. When
 * the rotation ends, a 400 ms set on the owning panel runs two scale animations with a fade from
 * 0.25 to 1 and then hands off to the owner's restart listener.
 */
package com.garladex.r.ad.hud;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

final class PulseStartListener implements Animation.AnimationListener {
	
	   final AnimatedIconView owner ;
	   
	   PulseStartListener(final AnimatedIconView panel){
		   super();
		   this.owner = panel;
	   }

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The two scales multiply, so the panel starts at about 1.41 times its size (2.17 × 0.65)
		// and settles at 1.
		AnimationSet set = new AnimationSet(true);
		Animation scale = new ScaleAnimation(2.17f,1.0f,2.17f,1.0f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scale.setDuration(400); 
		scale.setRepeatCount(0);
		set.addAnimation(scale);
		
		AlphaAnimation alpha = new AlphaAnimation(0.25f, 1.0f);
		alpha.setDuration(400);
		alpha.setRepeatCount(0);
		set.addAnimation(alpha);
		scale = new ScaleAnimation(0.65f,1.0f,0.65f,1.0f,
				Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		scale.setDuration(400); 
		scale.setRepeatCount(0);
		set.addAnimation(scale);
		
		set.setAnimationListener(this.owner.createRestartListener());
		this.owner.setAnimation(set);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.owner.pulseView.setVisibility(View.GONE);
	}

}
