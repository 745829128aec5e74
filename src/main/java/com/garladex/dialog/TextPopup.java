/*
 * View showing centred HTML text over a tip image, with the text box inset 20 px on every side;
 * computeLayoutParams turns its x and y, including negative placement codes, into absolute params
 * in a 480 x 800 space.
 */
package com.garladex.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import app.config.Canvas2;
import app.core.GameView;
import app.util.ScreenLayout;
import app.util.ViewFactory;
import com.garladex.R;

/**
 * 팁 이미지 위에 문자열을 보여주기 위한 View.
 */
public final class TextPopup extends GameView {
	private int width,
	            height;
	private int x,
	            y;   
	private TextView textView;
	
	public TextPopup(Context context, int width, int height, int x, int y) {
		super(context);
		this.width			= width;
		this.height			= height;
		this.x				= x;
		this.y				= y;
		ViewFactory.addImage(this, R.drawable.tip_blue, this.width, this.height, 0, 0);
		textView			= ViewFactory.addTextWithBounds(this, Color.WHITE, 22, "TESTING", this.width - 40, this.height - 40, 20, 20);
		textView.setGravity(Gravity.CENTER);
	}
	
	public TextPopup(Context context, TipTextViewSize size, int x, int y) {
		// Height is fixed at 130; TipTextViewSize2 gives width 280 and any other size gives 400.
		this(context, widthFor(size), 130, x, y);
	}
	
	private static int widthFor(TipTextViewSize size) {
		switch (size) {
		case TipTextViewSize2:
			return 280;
		default:
			return 400;
		}
	}
	
	@Override
	public final void render(Canvas2 canvas)					{ }
	@Override
	public final void reset()				 		 		{ }
	@Override
	public final void release()						{ }
	
	public final void setText(String text) {
		ViewFactory.setHtmlText(textView, text);
	}
	
	public final AbsoluteLayout.LayoutParams computeLayoutParams() {
		final int margin		= 20;
		int ox					= 0,
		    oy					= 0;
		
		// -1, -2 and -3 place the popup at the left with a 20 px margin, centred, or at the right;
		// width 400 gives 20, 40 or 60, and any other value, negatives included, is used as is.
		switch (x) {
		case -1:	ox			= margin;	break;
		case -2:	ox			= (480 - width) / 2; break;
		case -3:	ox			= 480 - width - margin; break;
		default:	ox			= x;
		}
		
		switch (y) {
		case -1:	oy			= margin;	break;
		case -2:	oy			= (800 - height) / 2; break;
		case -3:	oy			= 800 - height - margin; break;
		// -4 puts the bottom edge at 466, so height 130 gives y 336.
		case -4:	oy			= 366 - height + 100; break;
		default:	oy			= y;
		}
		
		return ScreenLayout.createLayoutParams(width, height, ox, oy);
	}
	
	
}
