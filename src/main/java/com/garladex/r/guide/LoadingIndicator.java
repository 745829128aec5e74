/*
 * Shows a square icon that spins without end around the centre of a target. show adds the icon to
 * a container at an anchored position and starts the rotation, showAround works out that position
 * from a rect, and hide stops the spin. The icon, animation and size are made once in the
 * constructor and reused on each show.
 */
package com.garladex.r.guide;

import app.util.Anchor;
import app.util.Logger;
import app.util.ScaleMode;
import app.util.ScreenLayout;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

public final class LoadingIndicator extends AbsoluteLayout {
	
	private ImageView icon;
	private RotateAnimation rotation;
	private int size;
	
	public LoadingIndicator( Context context, int bgResource, int size ) {
		super(context);
		this.size = size;
		this.icon = new ImageView(this.getContext());
		this.icon.setBackgroundResource(bgResource);
		this.icon.getBackground().setColorFilter( 0, PorterDuff.Mode.LIGHTEN );
		// The animation turns from 360 to 0 degrees about the icon's centre, with a 1000 ms cycle.
		// A repeat count of -1 restarts it with no end.
		this.rotation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.rotation.setDuration(1000);
		this.rotation.setRepeatMode(Animation.RESTART);
		this.rotation.setRepeatCount(-1);
	}
	
	public LoadingIndicator(Context context) {
		// The default indicator is 108 px square.
		this(context, 2130838399, 108);
	}
	
	/**
	 * Only stops the rotation; the icon stays in whatever container holds it.
	 */
	public final void hide() {
		if( icon != null ) {
			icon.clearAnimation();
		}
	}
	
	public final void show(AbsoluteLayout container, int x, int y) {
		if( container != null ) {
			if( icon != null ) {
				// The layout params are anchored at CENTER with ScaleMode.AUTO, using size for
				// both width and height.
				LayoutParams lp = ScreenLayout.createAnchoredLayoutParams( size, size, x, y, Anchor.CENTER, ScaleMode.AUTO );
				// A view may have only one parent, so the icon is detached from an earlier
				// container before it is added here.
				if( icon.getParent() instanceof ViewGroup ) {
					((ViewGroup) icon.getParent()).removeView(icon);
				}
				container.addView(icon, lp);
				String message = "addToParent, addToParent x=" + x + " y=" + y;
				Logger.logDebug();
				
				if( rotation != null ) {
					icon.startAnimation(rotation);
				}
			}
		}
	}
	
	public final void showAround(AbsoluteLayout container, Rect r) {
		if( r == null ) {
			return;
		}
		// Example: rect (100,200)-(200,260) with size 108 gives x = 150 - 54 = 96 and y = 230 - 54
		// = 176.
		int size_half = size / 2;
		int right_center_x = r.width() / 2 + r.left - size_half;
		int right_center_y = r.height() / 2 + r.top - size_half;
		this.show(container, right_center_x, right_center_y);
	}
	
}
