/*
 * Draws a 386x55 progress bar: a background image, a fill image whose width grows with progress,
 * and a centred text label. setProgress resizes the fill and writes "current/max" into the label.
 */
package com.garladex.r.vip;

import app.util.ScreenLayout;
import app.util.ViewFactory;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import app.ui.text.ShadowTextLayout;

public final class VipProgressBar extends AbsoluteLayout {
    private ImageView bar;
    private ShadowTextLayout label;

    public VipProgressBar(Context context) {
        super(context);
        ViewFactory.addImageResource(
        		this,
        		2130837530,
        		ScreenLayout.createLayoutParams(386, 55, 0, 0));
        // At full progress the fill is 317x20 at (51, 17); setProgress changes only its width.
        this.bar = ViewFactory.addImageResource(
        		this,
        		2130837531,
        		ScreenLayout.createLayoutParams(317, 20, 51, 17));
        this.label = ViewFactory.addPanelWithSize(
        		this,
        		2, 
        		Color.BLACK, 
        		Color.WHITE, 
        		16, 
        		"", 
        		Gravity.CENTER, 
        		386, 
        		55, 0, 0);
    }

    public final void setProgress( int current, int max ) {
        int percent = 317;
        if( max != 0 ) {
            // Integer division: 50 out of 200 gives 317 * 50 / 200 = 79 px. A max of 0 leaves the
            // bar full at 317 px.
            percent = 317 * current / max;
        }
        LayoutParams lp;
        if( this.bar != null ) {
            lp = ScreenLayout.createLayoutParams( percent, 20, 51, 17 );
            this.bar.setLayoutParams( lp );
        }
        if( this.label != null ) {
            // The label shows the raw numbers, e.g. "50/200", not a percentage.
            String str = current + "/" + max;
            this.label.setText( str );
        }
    }

}
