/*
 * Image button that accepts touches only where a hit-map bitmap has non-transparent pixels; the
 * public constructor uses one resource for both the pressed image and the hit map. The constructor
 * pairs a fixed default image with the pressed image in two state lists: pressedState, shown at
 * first and on each accepted ACTION_DOWN, shows the pressed image when pressed or selected, while
 * normalState, swapped in on every ACTION_UP, shows the default image in all states. attachTo
 * sizes the view from the hit map's intrinsic size, which onTouchEvent relies on when mapping
 * touches back to bitmap pixels.
 */
package app.ui.text;

import app.core.GameThread;
import app.util.Logger;
import app.util.ScreenLayout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;

public final class HitTestImageButton extends StateImageButton {
   private Bitmap hitMap;
   private StateListDrawable pressedState;
   private StateListDrawable normalState;
   private int bitmapWidth;
   private int bitmapHeight;
   /**
    * Ratio of the bitmap's pixel size to its intrinsic size at target density 240; e.g. a 300 px
    * wide bitmap with intrinsic width 150 gives 2.0.
    */
   private float bitmapScaleX;
   private float bitmapScaleY;
   /**
    * Copied once at construction, so later changes to ScreenLayout.scaleX or scaleY are not seen
    * by this button.
    */
   private float screenScaleX;
   private float screenScaleY;

   public HitTestImageButton(Context context, int resID) {
      this(context, resID, resID);
   }

   private HitTestImageButton(Context context, int pressedResID, int hitMapResID) {
      super(context);
      this.screenScaleX = ScreenLayout.scaleX;
      this.screenScaleY = ScreenLayout.scaleY;
      Drawable[] buttonImages = null;
      // Fixed default image used for the normal look whatever id is passed; if it cannot be loaded
      // the error is logged and no backgrounds or hit map are set up.
      Drawable defaultImage = GameThread.resources.getDrawable(2130837718);
      if (defaultImage == null) {
         Logger.logError();
      } else {
         Drawable pressedImage = null;
         if (pressedResID > 0) {
            pressedImage = GameThread.resources.getDrawable(pressedResID);
         }

         // A missing or non-positive pressed id falls back to the default image, so both looks are
         // the same.
         if (pressedImage == null) {
            String message = "ImageButton.setBackgoroundStateImage: pressedResID is null, resID1=" + pressedResID;
            Logger.logError();
            pressedImage = defaultImage;
         }

         buttonImages = new Drawable[]{defaultImage, pressedImage};
      }

      if (buttonImages != null) {
         Drawable baseImage = buttonImages[0];
         Drawable activeImage = buttonImages[1];
         this.normalState = new StateListDrawable();
         this.normalState.addState(PRESSED_ENABLED_STATE_SET, baseImage);
         this.normalState.addState(SELECTED_STATE_SET, baseImage);
         this.normalState.addState(ENABLED_STATE_SET, baseImage);
         this.pressedState = new StateListDrawable();
         this.pressedState.addState(PRESSED_ENABLED_STATE_SET, activeImage);
         this.pressedState.addState(SELECTED_STATE_SET, activeImage);
         this.pressedState.addState(ENABLED_STATE_SET, baseImage);
         this.setBackgroundDrawable(this.pressedState);
         // The cast throws if the resource is not a BitmapDrawable; a null result leaves hitMap
         // null and the width and height zero.
         BitmapDrawable hitMapDrawable = (BitmapDrawable) GameThread.resources.getDrawable(hitMapResID);
         if (hitMapDrawable != null) {
            // Fixing the target density makes the intrinsic size and the scale ratios independent
            // of the device's display density.
            hitMapDrawable.setTargetDensity(240);
            this.bitmapWidth = hitMapDrawable.getIntrinsicWidth();
            this.bitmapHeight = hitMapDrawable.getIntrinsicHeight();
            this.hitMap = hitMapDrawable.getBitmap();
            this.bitmapScaleX = (float)this.hitMap.getWidth() / (float)this.bitmapWidth;
            this.bitmapScaleY = (float)this.hitMap.getHeight() / (float)this.bitmapHeight;
         }

         this.setPadding(0, 0, 0, 0);
      }

   }

   /**
    * Clamps value into 0..maxValue by reusing maxValue as the result; e.g. -5 gives 0, 7 with max
    * 9 gives 7, 12 with max 9 gives 9.
    */
   private static int clampCoordinate(int value, int maxValue) {
      if(value < 0) {
         maxValue = 0;
      } else if(value <= maxValue) {
         maxValue = value;
      }

      return maxValue;
   }

   /**
    * A null panel is ignored; the size passed is the hit map's intrinsic size, which is zero when
    * no hit map was loaded.
    */
   public final void attachTo(AbsoluteLayout panel, int x, int y) {
      if(panel != null) {
         panel.addView(this, ScreenLayout.createLayoutParams(this.bitmapWidth, this.bitmapHeight, x, y));
      }

   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Restoring normalState before the hit test clears the pressed look even when the finger
      // lifts over a transparent pixel.
      if(event.getAction() == MotionEvent.ACTION_UP) {
         this.setBackgroundDrawable(this.normalState);
      }

      // The view is laid out at the intrinsic size times the screen scale (attachTo), so the
      // touch is taken back to intrinsic units before the bitmap scale.
      float x = event.getX() / this.screenScaleX * this.bitmapScaleX;
      float y = event.getY() / this.screenScaleY * this.bitmapScaleY;
      // touches on fully transparent pixels of the hit map are ignored
      int color = this.hitMap == null?-1:this.hitMap.getPixel(clampCoordinate((int)x, this.hitMap.getWidth() - 1), clampCoordinate((int)y, this.hitMap.getHeight() - 1));
      // With no hit map the color is -1, so every touch is accepted; returning false leaves a
      // transparent-pixel touch unconsumed for other handlers.
      if(color == 0) {
         return false;
      } else {
         if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.setBackgroundDrawable(this.pressedState);
         }

         return super.onTouchEvent(event);
      }
   }
}
