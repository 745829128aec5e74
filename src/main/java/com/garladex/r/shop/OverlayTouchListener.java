/*
 * Touch listener that ShopOverlay installs on itself to claim every touch.
 */
package com.garladex.r.shop;

import android.view.MotionEvent;
import android.view.View;

 final class OverlayTouchListener
   implements View.OnTouchListener
 {
   final ShopOverlay owner;
   OverlayTouchListener(ShopOverlay owner)
   {
     this.owner = owner;
   }
   @Override
   public final boolean onTouch(View v, MotionEvent event) {
     // Returning true marks each event as consumed, so it does not pass on to other views.
     return true;
   }
 }
