/*
 * Builds a looping frame animation from an array of drawable resource ids and shows it as the
 * view's background, starting it at construction. createAnimation loads each frame through the
 * context's resources and hands them to buildFrames, which pairs each frame with a per-frame
 * delay. The view's minimum size is taken from the finished animation's intrinsic size.
 */
package app.ui.text;

import app.util.Logger;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class AnimationView extends View {
   private AnimationDrawable animation;

   public AnimationView(Context context, int[] res, int[] duration) {
      super(context);
      this.animation = createAnimation(context, res, duration);
      this.setBackgroundDrawable(this.animation);
      this.setMinimumWidth(this.animation.getIntrinsicWidth());
      this.setMinimumHeight(this.animation.getIntrinsicHeight());
      this.animation.start();
   }

   private static AnimationDrawable buildFrames(Drawable[] images, int[] delay) {
      AnimationDrawable animation = new AnimationDrawable();
      animation.setOneShot(false);
      if(images != null && images.length > 0) {
         for(int i = 0; i < images.length; ++i) {
            // Delays are matched by index, and any frame beyond the delay array gets 100 ms; e.g.
            // 3 frames with delay {50, 80} give 50, 80, 100, and a null delay array gives 100 for
            // every frame.
            int frameDuration = delay != null && i < delay.length?delay[i]:100;
            animation.addFrame(images[i], frameDuration);
         }
      }

      return animation;
   }

   /**
    * Returns null after logging when the id array is null or empty; otherwise each id is loaded in
    * order and placed at the same index.
    */
   private static AnimationDrawable createAnimation(Context ctx, int[] resource_id, int[] duration) {
      AnimationDrawable image = null;
      if(resource_id == null) {
         Logger.logError();
      } else {
         int animation_len = resource_id.length;
         if(animation_len <= 0) {
            Logger.logError();
         } else {
            Drawable[] drawables = new Drawable[animation_len];

            for(int i = 0; i < animation_len; ++i) {
               Drawable frame = ctx.getResources().getDrawable(resource_id[i]);
               if(frame == null) {
                  String message = "AnimationView.makeAnimation(), resID not exist:" + resource_id[i];
                  Logger.logError();
               } else {
                  drawables[i] = frame;
               }
            }

            image = buildFrames(drawables, duration);
         }
      }

      return image;
   }
}
