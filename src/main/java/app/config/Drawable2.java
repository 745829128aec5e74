package app.config;

import android.graphics.Point;

/**
 * Drawable2
 *
 * Something that can be drawn through a Canvas2. It defines just two methods:
 *
 * draw(Canvas2) where drawing gets done
 * getSize() which must return a Point with the surface size.
 */
public interface Drawable2 {
   /**
    * BitmapCache.render sizes its target from this: x is the width and y is the height.
    */
   Point getSize();

   void draw(Canvas2 canvas);
}
