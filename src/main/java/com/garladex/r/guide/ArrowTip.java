/*
 * Draws a 90x90 arrow image that points from one corner of its box toward a target point. The
 * caller creates it with a Direction, calls place to add it to a container so that the matching
 * corner sits on the target, and then calls bounce to animate it. All three steps read the same
 * direction field, so the image, the bounce offset and the box corner always agree.
 */
package com.garladex.r.guide;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Point;
import android.widget.AbsoluteLayout;

import com.garladex.ui.UiHelper;

/**
 * Each instance holds one fixed direction for its whole life.
 */
public final class ArrowTip extends AbsoluteLayout {
	private Direction direction;
	
	public ArrowTip(Context context, Direction direction) {
		super(context);
		this.direction = direction;
		
		int res = 0;
		// Each of the four directions picks its own image id; the image is added once, 90x90 at
		// the view's own origin.
		switch (this.direction) {
			case LEFT_UP:
				res = 2130838028;
				break;

			case LEFT_DOWN:
				res = 2130838030;
				break;

			case RIGHT_DOWN:
				res = 2130838029;
				break;

			case RIGHT_UP:
				res = 2130838027;
				break;
		}
		
		ViewFactory.addImage(
				this, res, 
				90, 90,
				0, 0);
	}
	
	/**
	 * Shakes the arrow up to 20 px toward the corner it points from, e.g. LEFT_UP gives (-20,
	 * -20), by passing 200 and that offset to UiHelper.startShakeAnimation.
	 */
	public final void bounce() {
		int small = 20;
		
		Point end = null;
		switch (this.direction) { 
		case LEFT_UP:
			end = new Point(-small, -small);
			break;

		case LEFT_DOWN:
			end = new Point(-small, small);
			break;

		case RIGHT_UP:
			end = new Point(small, -small);
			break;

		case RIGHT_DOWN:
			end = new Point(small, small);
			break;

		default:
			end = new Point(0, 0);
			break;
		}
		
		UiHelper.startShakeAnimation(this, 200, end.x, end.y, 0);
    }
	
	/**
	 * Places the box so that its corner opposite the pointing direction sits on (x, y); e.g.
	 * LEFT_UP with (100, 50) gives top-left (10, -40). Nothing is added when container is null.
	 */
	public final void place(AbsoluteLayout container, int x, int y) {
		if( container != null ) {
			int size = 90;
			Point tl = null;
			switch( direction ) {
			case LEFT_UP:
				tl = new Point( x - size, y - size );
				break;
			case LEFT_DOWN:
				tl = new Point( x - size, y );
				break;
			case RIGHT_UP:
				tl = new Point( x, y - size );
				break;
			case RIGHT_DOWN:
				tl = new Point( x, y );
				break;
			default:
				tl = new Point( 0, 0 );
			}
			
			// check if out of bound
			int max_x = 480 - 90;
			int max_y = 800 - 90;
			// Keeps the whole 90x90 box inside a 480x800 area: x is held to 0..390 and y to
			// 0..710, so the earlier (10, -40) becomes (10, 0).
			int end_x = tl.x >= 0 ? ( tl.x > max_x ? max_x : tl.x ) : 0;
			int end_y = tl.y >= 0 ? ( tl.y > max_y ? max_y : tl.y ) : 0;
			tl = new Point( end_x, end_y );
		
			container.addView( this, ScreenLayout.createLayoutParams( size, size, tl.x, tl.y ) );
		}
	}
}
