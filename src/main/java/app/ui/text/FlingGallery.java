/*
 * Gallery that turns a fast horizontal fling into a single key press instead of calling the
 * gallery's own fling handling.
 */
package app.ui.text;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public final class FlingGallery extends Gallery {
   private final short minDistance = 100;
   private final short minVelocity = 1000;

   public FlingGallery(Context context) {
      super(context);
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      float deltaX = e1.getX() - e2.getX();
      // deltaX is start minus end, so a rightward drag of more than 100 px at over 1000 px/s sends
      // key code 21, the leftward mirror case sends 22, and slower or shorter flings send nothing.
      if(deltaX < -100.0F && Math.abs(velocityX) > 1000.0F) {
         this.onKeyDown(21, (KeyEvent)null);
      } else if(deltaX > 100.0F && Math.abs(velocityX) > 1000.0F) {
         this.onKeyDown(22, (KeyEvent)null);
      }

      return false;
   }
}
