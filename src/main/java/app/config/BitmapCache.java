package app.config;

import app.render.FramebufferCapture;
import app.render.GlState;
import app.util.Logger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import java.util.HashMap;

/**
 * Cache for runtime-rendered bitmaps.
 */
public final class BitmapCache {
   /** flag to indicate if the rendered background is opaque */
   public static boolean opaqueBackground = true;

   /** The internal cache HashMap */
   private static HashMap bitmapCache = new HashMap();

   /**
    * Get a previously cached bitmap
    * @param tag String tag
    * @return Cached object, or null if the object is not in the cache
    */
   public static Bitmap getBitmap(String tag) {
	  // Returns null both for a tag that was never rendered and for a null tag, since render()
	  // stores only non-null tags.
	  Bitmap b = (Bitmap)bitmapCache.get(tag);
	  return b;
   }

   /**
    * Render a Drawable2 to a bitmap
    * @param tag Tag under which to store the bitmap
    * @param canvas The Canvas2 to render through, or null for software rendering
    * @param d The drawable
    * @return The rendered Bitmap
    */
   public static Bitmap render(String tag, Canvas2 canvas, Drawable2 d) {
	  Logger.logDebug();

	  Bitmap b = null;
	  Point size = d.getSize();
	  int bw = size.x;
	  int bh = size.y;
	  // Only a non-null Canvas2 whose isCanvas() is false is captured through a framebuffer; a
	  // null canvas or a Canvas-backed one is drawn in software instead.
	  if (canvas != null && !canvas.isCanvas()) {
		 FramebufferCapture fb = new FramebufferCapture();
		 fb.allocate(bw, bh);

		 // update the viewport size
		 RectF vp = new RectF();
		 // The current viewport is copied before it is replaced, so that it can be put back once
		 // the capture ends.
		 vp.set(GlState.getViewport());
		 GlState.setViewport(canvas.gl, GlState.defaultMode);

		 // clear before drawing
		 fb.clearToColor(opaqueBackground ? 0xFF888888 : 0x00000000);

		 // render the drawable
		 d.draw(canvas);
		 fb.endCapture();

		 // reset viewport
		 GlState.setViewport(canvas.gl, vp);

		 b = fb.captureBitmap(bw, bh);
		 fb.release();
	  } else {
		 // Bitmap.createBitmap throws if the drawable reports a width or height of zero or less.
		 b = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		 CanvasRenderer cr = new CanvasRenderer();
		 cr.canvas = new Canvas(b);
		 d.draw(cr);
	  }

	  // A second render under the same tag replaces the earlier bitmap in the map without
	  // recycling it.
	  if (b != null && tag != null) {
		 if (b != null) {
			bitmapCache.put(tag, b);
		 }
	  }

	  return b;
   }
}
