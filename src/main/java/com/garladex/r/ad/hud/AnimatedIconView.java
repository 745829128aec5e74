/*
 * Runs a two-stage pulse on an icon panel. startPulse adds a centered overlay image the first time
 * and gives it a 200 ms, 30-degree rotation about its center. PulseStartListener handles that
 * rotation's start and end and then runs a scale-and-fade set on the panel. The listener returned
 * by createRestartListener closes the sequence.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.util.Anchor;
import app.util.ScaleMode;
import app.util.ScreenLayout;
import com.garladex.r.social.AnimatedPanel;

/**
 * Animated icon view
 */
public class AnimatedIconView extends AnimatedPanel {
	/**
	 * Created on the first startPulse call and reused afterwards. PulseStartListener reads it
	 * directly, so it must not be made private.
	 */
	ImageView pulseView = null;
	
	public AnimatedIconView(final Context context, final int width, final int height){
		super(context, width, height);
	}
	
	public final void startPulse(){
		// Building the overlay only once keeps repeated pulses from stacking new child views.
		if(this.pulseView == null){
			this.pulseView = new ImageView(this.getContext());
			this.pulseView.setBackgroundResource(2130838397);
			// Alpha and scale setters exist only from Honeycomb on, so older devices show the
			// overlay at full opacity and natural size.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				this.pulseView.setAlpha(0.7f);
				this.pulseView.setScaleX(1.5f);
				this.pulseView.setScaleY(1.5f);
			}
			this.pulseView.setScaleType(ImageView.ScaleType.CENTER);
			this.pulseView.getBackground().setColorFilter(0x00000000, PorterDuff.Mode.LIGHTEN);
			this.layoutParams = ScreenLayout.createAnchoredLayoutParams(60, 60, 0, 0, Anchor.CENTER, ScaleMode.AUTO);
			 this.addView(this.pulseView, this.layoutParams);
		}
		
		RotateAnimation rotate = new RotateAnimation(0.0f, 30.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(200);
		rotate.setRepeatCount(0);
		rotate.setAnimationListener(new PulseStartListener(this));
		this.pulseView.setAnimation(rotate);
	}
	
	public final Animation.AnimationListener createRestartListener(){
		return new RefreshOnEndListener(this);
	}
}
