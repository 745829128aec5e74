package app.config;

import app.render.GlState;
import app.util.CanvasBlitter;

import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drawing target handed to every view's render. CanvasRenderer draws through the Android Canvas in
 * canvas, GlRenderer through OpenGL in gl; each is set by the game thread before a frame. The
 * shorter draw members below are built on the primitives the two renderers override.
 */
public abstract class Canvas2 {
   // DATA
   public RenderMode renderMode = null;
   public Canvas canvas = null;
   public GL10 gl = null;

   // PRIMITIVES
   public abstract void clear(int rgba);

   public abstract void drawImage(Image image, int x, int y, float angleDegrees, float scaleX, float scaleY,
								  float imgAlignX, float imgAlignY, float imgW, float imgH, boolean flipH, boolean flipV, float xAlign, float yAlign, float _alpha, int glBlendSrc, int glBlendDst);

   public abstract void drawImageFrame(Image image, int x, int y, float scaleX, float scaleY, int trf, int imgAlignX, int imgAlignY, int frameW, int frameH, float _alpha);

   public abstract void drawLabel(Label l, int x, int y, float xAlign, float yAlign, Paint.Align align);

   public abstract void drawMarker(int x, int y);

   public abstract void drawRectOutline(float x, float y, float w, float h);

   public abstract void drawText(TextBlock tb, int x, int y, Paint.Align align);

   public abstract void fillRect(float x, float y, float w, float h, int rgba);

   public abstract void restore();

   public abstract void rotate(float a);

   public abstract void save();

   public abstract void scale(float x, float y);

   public abstract void setAlpha(float alpha);

   public abstract void translate(float x, float y);

   // MODE
   public final boolean isOpenGl() {
	  return renderMode == RenderMode.OPENGL10;
   }

   public final boolean usesOpenGL() {
	  return isOpenGl();
   }

   public final boolean isCanvas() {
	  return renderMode == RenderMode.CANVAS;
   }

   public final boolean isCanvasMode() {
	  return isCanvas();
   }

   public final boolean isSoftware() {
	  return isCanvas();
   }

   public final boolean usesCanvas() {
	  return isCanvas();
   }

   /** Map tiles are kept as bitmaps only when drawing through the Canvas. */
   public final boolean usesTileBitmaps() {
	  return isCanvas();
   }

   // SHORT FORMS
   /** The whole image, scaled, with its centre at x, y as Texture.draw places it. */
   public final void drawImage(Image image, int x, int y, float scaleX, float scaleY) {
	  if (image != null) {
		 drawImage(image, x, y, 0.0f, scaleX, scaleY, 0.0f, 0.0f, image.getWidth(), image.getHeight(), false, false,
			 image.getWidth() * 0.5f, image.getHeight() * 0.5f, 1.0f, -1, -1);
	  }
   }

   public final void drawImageScaled(Image image, int x, int y, float scaleX, float scaleY) {
	  drawImage(image, x, y, scaleX, scaleY);
   }

   /** The whole image stretched to w by h with its top-left corner at x, y. */
   public final void drawImage(Image image, int w, int h, int x, int y) {
	  if (image != null && image.getWidth() > 0 && image.getHeight() > 0) {
		 drawImage(image, x, y, 0.0f, (float)w / image.getWidth(), (float)h / image.getHeight(), 0.0f, 0.0f,
			 image.getWidth(), image.getHeight(), false, false, 0.0f, 0.0f, 1.0f, -1, -1);
	  }
   }

   /** The whole image with a transform code as in drawImageFrame. */
   public final void drawImage(Image image, int x, int y, float scaleX, float scaleY, byte trf, float _alpha) {
	  if (image != null) {
		 drawImageFrame(image, x, y, scaleX, scaleY, trf, 0, 0, image.getWidth(), image.getHeight(), _alpha);
	  }
   }

   public final void drawImage(Image image, int x, int y, float scaleX, float scaleY, byte trf, int imgAlignX, int imgAlignY, int frameW, int frameH, float _alpha) {
	  drawImageFrame(image, x, y, scaleX, scaleY, trf, imgAlignX, imgAlignY, frameW, frameH, _alpha);
   }

   public final void drawLabel(Label l, int x, int y, Paint.Align align) {
	  drawLabel(l, x, y, 1.0f, 1.0f, align);
   }

   public final void drawText(TextBlock tb, int x, int y) {
	  drawText(tb, x, y, Paint.Align.LEFT);
   }

   public final void drawTextBlock(TextBlock tb, int x, int y) {
	  drawText(tb, x, y, Paint.Align.LEFT);
   }

   public final void drawRect(int x, int y, int w, int h) {
	  drawRectOutline(x, y, w, h);
   }

   public final void fill(int rgba) {
	  clear(rgba);
   }

   /**
    * A w by h bar at x, y: the back in backColor, value/max of it in barColor, and the delta that
    * follows the value in deltaColor.
    */
   public final void drawValueBar(int value, int max, int delta, float x, float y, int w, int h, int deltaColor, int backColor, int barColor) {
	  fillRect(x, y, w, h, backColor);
	  if (max <= 0) {
		 return;
	  }
	  float filled = w * Math.max(0, Math.min(value, max)) / (float)max;
	  float change = w * Math.max(0, Math.min(value + delta, max)) / (float)max - filled;
	  if (change > 0) {
		 fillRect(x + filled, y, change, h, deltaColor);
	  }
	  fillRect(x, y, filled, h, barColor);
   }

   /** The colour later draws are tinted with (GL) or painted in (Canvas), as ARGB. */
   public final void setColor(int argb) {
	  if (gl != null && isOpenGl()) {
		 GlState.setColor(gl, ((argb >> 16) & 0xFF) / 255.0f, ((argb >> 8) & 0xFF) / 255.0f, (argb & 0xFF) / 255.0f, ((argb >>> 24) & 0xFF) / 255.0f);
	  } else {
		 CanvasBlitter.getPaint().setColor(argb);
	  }
   }
}
