/*
 * Shows a point as right-aligned shadowed text such as "(12, 34)" in a horizontal row. After
 * release drops the label, showPoint does nothing.
 */
package com.garladex.r.ad.hud;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.widget.LinearLayout;

import app.core.GameThread;
import app.ui.text.ShadowTextLayout;
import com.garladex.ui.Colors;

/**
 * Coordinate label
 */
public final class CoordinateLabel extends LinearLayout {
   private ShadowTextLayout label;

   public CoordinateLabel(Context context){
	   super(context);
	   this.setOrientation(LinearLayout.HORIZONTAL);
	   this.setGravity(Gravity.RIGHT);
	   this.label = new ShadowTextLayout(GameThread.context, 3, Colors.darkBrown, Color.WHITE, 18);
	   this.addView(this.label);
   }
   
   public final void release(){
	   this.label = null;
   }
   
   public final void showPoint(Point point){
	   // The label is null after release, so later updates are ignored.
	   if(this.label == null){
		   return;
	   }
	   final String coords  = "(" + point.x + ", " + point.y + ")";
	   this.label.setTextFromHtml(coords);
   }
}
