/*
 * Carries out the Canvas2 drawing calls on the CPU through the Android Canvas held in the
 * inherited canvas field, with no OpenGL involved. Each call that does work first checks that
 * canvas is set, and it draws nothing if it is not. Colours and styles are set on the Paint
 * returned by CanvasBlitter.getPaint() just before each draw.
 */
package app.config;

import app.util.CanvasBlitter;
import app.util.Logger;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Subclass for rendering with the Android Canvas API.
 * Draws text and images using the Canvas technique.
 * This enables software rendering on the CPU without using OpenGL.
 */
public final class CanvasRenderer extends Canvas2 {
   // CONSTRUCTION

   public CanvasRenderer() {
	  // Sets the inherited render mode so that callers can tell this renderer uses the Canvas
	  // path.
	  renderMode = RenderMode.CANVAS;
   }

   // DATA
   /** current alpha value used by the Canvas paint */
   float alpha = 1.0f;

   // UTILITY

   @Override
   public final void restore() {
	  // Pops the state that the matching save() pushed, so the two calls must stay paired.
	  if (canvas != null) {
		 canvas.restore();
	  }
   }

   @Override
   public final void rotate(float a) {
   }

   @Override
   public final void scale(float x, float y) {
	  if (canvas != null) {
		 canvas.scale(x, y);
	  }
   }

   @Override
   public final void drawRectOutline(float x, float y, float w, float h) {
	  if (canvas != null) {
		 Paint p = CanvasBlitter.getPaint();
		 // The outline is always an opaque green stroke, whatever colour the caller has set.
		 p.setColor(0xFF00FF00);
		 p.setStyle(Paint.Style.STROKE);
		 canvas.drawRect(x, y, x+w, y+h, p);
	  }
   }

   @Override
   public final void fillRect(float x, float y, float w, float h, int rgba) {
	  if (canvas != null) {
		 CanvasBlitter.fillRect(canvas, rgba, x, y, w, h);
	  }
   }

   @Override
   public final void clear(int rgba) {
	  if (canvas != null) {
		 CanvasBlitter.clearCanvas(canvas, rgba);
	  }
   }

   @Override
   public final void drawMarker(int x, int y) {
	  if (canvas != null) {
		 Paint p = CanvasBlitter.getPaint();
		 p.setColor(0xFFFF0000);
		 p.setStyle(Paint.Style.FILL);
		 // Draws a 4x4 square centred on the point, so (10,10) fills from 8 to 12 on both axes.
		 canvas.drawRect(x-2, y-2, x+2, y+2, p);
	  }
   }

   // TEXT AND IMAGES
   @Override
   public final void drawLabel(Label l, int x, int y, float xAlign, float yAlign, Paint.Align align) {
	  if (l == null) {
		 return;
	  }
	  else if (canvas == null) {
		 return;
	  }

	  // draw the label
	  CanvasBlitter.drawLabel(canvas, l.textColor, l.strokeColor, l.text, x, y, l.strokeWidth, (int)(l.textSize), align);
   }

   @Override
   public final void drawText(TextBlock tb, int x, int y, Paint.Align align) {
	  if (tb == null) {
		 return;
	  }
	  else if (canvas == null) {
		 return;
	  }

	  Paint p = CanvasBlitter.getPaint();
	  // A typeface is built from the block's family name on every call.
	  p.setTypeface(Typeface.create(tb.fontFamily, Typeface.NORMAL));
	  p.setTextSize(tb.textSize);
	  p.setColor(tb.color);
	  p.setTextAlign(align);
	  // In the Android Canvas API, y is the text baseline, not the top.
	  canvas.drawText(tb.text, x, y, p);

	  return;
   }

   @Override
   public final void drawImage(Image image, int x, int y, float angleDegrees, float scaleX, float scaleY,
								   float imgAlignX, float imgAlignY, float imgW, float imgH, boolean flipH, boolean flipV, float xAlign, float yAlign, float _alpha, int glBlendSrc, int glBlendDst) {
	  if (image == null) {
		 Logger.logError();
		 return;
	  }
	  else if (canvas == null) {
		 Logger.logError();
		 return;
	  }

	  // Canvas mode needs a bitmap. An Image built in OPENGL10 mode holds only a texture, so it is
	  // logged and skipped here.
	  Bitmap bitmap = image.bitmap;
	  if (bitmap == null) {
		 Logger.logError();
		 return;
	  }

	  CanvasBlitter.drawImage(canvas, bitmap, x, y, angleDegrees, scaleX, scaleY,
		 imgAlignX, imgAlignY, imgW, imgH, flipH, flipV, xAlign, yAlign, _alpha, glBlendSrc, glBlendDst);
   }

   @Override
   public final void drawImageFrame(Image image, int x, int y, float scaleX, float scaleY, int trf, int imgAlignX, int imgAlignY, int frameW, int frameH, float _alpha) {
   }

   /**
    * Set the alpha value for the canvas.
    */
   @Override
   public final void setAlpha(float alpha0) {
	  if (canvas != null) {
		 Paint p = CanvasBlitter.getPaint();
		 this.alpha = alpha0;
		 // Maps 0..1 to 0..255 with truncation, so 0.5 gives 127.
		 p.setAlpha((int)(255.0f * alpha0));
	  }
   }

   @Override
   public final void save() {
	  if (canvas != null) {
		 canvas.save();
	  }
   }

   @Override
   public final void translate(float x, float y) {
	  if (canvas != null) {
		 canvas.translate(x, y);
	  }
   }
}
