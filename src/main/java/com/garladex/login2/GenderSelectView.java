/*
 * A view that shows two figures side by side, where a tap swaps which one is selected. Each figure
 * has two layout variants in a 480 x 434 frame: variant 0 is the larger, 80 % one and variant 1
 * the 75 % one. The selected figure takes variant 0 and its On bitmap and is raised with the hint
 * text above it. Gender 0 selects femaleView, which carries the male bitmaps; any other value
 * selects maleView with the female bitmaps. The bitmaps depend on skinStyle, so setStyle() takes
 * effect only after loadBitmaps().
 */
package com.garladex.login2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.config.Canvas2;
import app.core.GameView;
import app.ui.text.ShadowTextLayout;
import app.util.ScreenLayout;

import com.garladex.ui.UiHelper;

public final class GenderSelectView extends GameView {
	public GenderSelectView( Context ctx ) {
		super( ctx );
		int[] shiftX = new int[] { -80, 110 };
		int[] sizeRatios = new int[] { 80, 75 };
		// Row order matches shiftX: femaleLayouts is shifted -80 px and maleLayouts +110 px from
		// centre.
		AbsoluteLayout.LayoutParams[][] paramsArray = new AbsoluteLayout.LayoutParams[][] { femaleLayouts, maleLayouts };
		for ( int groupIdx = 0; groupIdx < shiftX.length; groupIdx++ ) {
			int offsetX = shiftX[ groupIdx ];
			AbsoluteLayout.LayoutParams[] group = paramsArray[ groupIdx ];
			for ( int i = 0; i < group.length; i++ ) {
				int ratio = sizeRatios[ i ];
				// For ratio 80 the size is 384 x 347 at y 87, and x is 48 - 80 = -32 for
				// femaleLayouts or 48 + 110 = 158 for maleLayouts. Ratio 75 gives 360 x 325 at y
				// 109 and x -20 or 170.
				int w = ratio * 480 / 100;
				int h = ratio * 434 / 100;
				int x = ( 480 - w ) / 2 + offsetX;
				int y = 434 - h;
				group[ i ] = ScreenLayout.createLayoutParams( w, h, x, y );
			}
		}

		ImageView[] views = new ImageView[ 2 ];
		for ( int i = 0; i < views.length; i++ ) {
			ImageView iv = new ImageView( this.getContext() );
			iv.setScaleType( ImageView.ScaleType.FIT_XY );
			this.addView( iv );
			views[ i ] = iv;
		}

		maleView = views[ 0 ];
		femaleView = views[ 1 ];
		// These starting params are provisional; refreshViews() reassigns both from the current
		// gender.
		femaleView.setLayoutParams( femaleLayouts[ 0 ] );
		maleView.setLayoutParams( maleLayouts[ 1 ] );
		// A 30 px hint strip across the full 480 width at y 404, centred (gravity 17), that
		// updateView() keeps above the selected figure.
		hintText = UiHelper.addColoredText( this, 3, Color.BLACK, Color.WHITE, 22, "\u70b9\u51fb\u8fd9\u91cc\u66f4\u6539\u89d2\u8272\u6027\u522b", 17, 480, 30, 0, 404 );
		this.loadBitmaps();
		this.refreshViews();
		this.setOnClickListener( new GenderClickListener( this ) );
	}

	/**
	 * show = true sets maleView with maleLayouts and the female bitmaps, and false sets femaleView
	 * with femaleLayouts and the male bitmaps. selected picks variant 0 and the On bitmap and
	 * raises the view, then the hint, so the hint stays on top.
	 */
	private void updateView( boolean show, boolean selected ) {
		ImageView view = show ? maleView : femaleView;
		AbsoluteLayout.LayoutParams[] variants = show ? maleLayouts : femaleLayouts;
		view.setLayoutParams( selected ? variants[ 0 ] : variants[ 1 ] );
		Bitmap bmp = show ? ( selected ? femaleOnBitmap : femaleOffBitmap ) : ( selected ? maleOnBitmap : maleOffBitmap );
		view.setImageBitmap( bmp );
		if ( selected ) {
			if ( view != null ) {
				view.bringToFront();
			}
			if ( hintText != null ) {
				hintText.bringToFront();
			}
		}
	}

	public static AbsoluteLayout.LayoutParams createLayoutParams() {
		// Full-frame params for placing this view: 480 x 434 with its top 64 px above the parent's
		// origin.
		return ScreenLayout.createLayoutParams( 480, 434, 0, -64 );
	}

	private void refreshViews() {
		// Only gender 0 counts as male; every other byte value selects the other figure.
		boolean isMale = this.gender == 0;
		boolean isFemale = !isMale;
		updateView( false, isMale );
		updateView( true, isFemale );
	}

	@Override
	public final void render( Canvas2 canvas ) {}

	public final void setStyle( byte style ) {
		this.skinStyle = style;
	}

	public final void setChangeListener( GenderListener listener ) {
		this.changeListener = listener;
	}

	protected final void notifyChange() {
		if ( changeListener != null ) {
			changeListener.onGenderChanged( gender );
		}
	}

	/**
	 * Redraws without notifying the listener; only the click path through GenderClickListener
	 * calls notifyChange().
	 */
	public final void setGender( byte g ) {
		this.gender = g;
		refreshViews();
	}

	public final void loadBitmaps() {
		// All four bitmaps are fetched for the current skinStyle, so they are stale after
		// setStyle() until this runs again.
		maleOnBitmap = UiHelper.getPairBitmap( skinStyle, (byte) 0, true, false );
		maleOffBitmap = UiHelper.getPairBitmap( skinStyle, (byte) 0, true, true );
		femaleOnBitmap = UiHelper.getPairBitmap( skinStyle, (byte) 1, false, false );
		femaleOffBitmap = UiHelper.getPairBitmap( skinStyle, (byte) 1, false, true );
		refreshViews();
	}

	@Override
	public final void reset() {}

	public final void toggleGender() {
		byte newGender;
		// 0 becomes 1 and any other value becomes 0.
		if ( gender == 0 ) {
			newGender = 1;
		} else {
			newGender = 0;
		}
		setGender( newGender );
	}

	@Override
	public final void release() {}

	protected byte skinStyle;
	protected byte gender;

	private GenderListener changeListener;

	private Bitmap maleOnBitmap;
	private Bitmap maleOffBitmap;
	private Bitmap femaleOnBitmap;
	private Bitmap femaleOffBitmap;

	private ImageView maleView;
	private ImageView femaleView;

	private AbsoluteLayout.LayoutParams[] femaleLayouts;
	private AbsoluteLayout.LayoutParams[] maleLayouts;

	private ShadowTextLayout hintText;

	// Initializers
	{
		this.skinStyle = 1;
		this.gender = 1;
		maleView = null;
		femaleView = null;
		// Instance initializers run before the constructor body, so both arrays exist when the
		// constructor fills them. Gender starts at 1, which selects maleView first.
		femaleLayouts = new AbsoluteLayout.LayoutParams[ 2 ];
		maleLayouts = new AbsoluteLayout.LayoutParams[ 2 ];
		hintText = null;
	}
}
