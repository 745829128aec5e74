/*
 * Carries out the Canvas2 drawing calls with OpenGL ES 1.0 fixed-function calls on the inherited
 * gl handle, and does nothing, or logs an error, when gl is null. save() pushes and restore() pops
 * the current matrix, so translate, rotate and scale calls between them stay local. Labels and
 * text are drawn from prerendered textures, tinted through the current colour that GlState tracks.
 * Images either draw their texture right away, with blend and alpha state set and undone around
 * the draw, or go to GLErrorChecker when cacheLayers is set. In that case restore() flushes them
 * before it pops the matrix.
 */
package app.config;

import app.render.DefaultRenderer;
import app.render.GLErrorChecker;
import app.render.GlDraw;
import app.render.GlState;
import app.render.Texture;
import app.util.Logger;

import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL10;

/**
 * Subclass for rendering with OpenGL/ES.
 * Draws text and images using actual OpenGL graphics APIs.
 */
public final class GlRenderer extends Canvas2 {
   // CONSTRUCTION

   public GlRenderer() {
	  // Sets the inherited render mode so that callers can tell this renderer uses OpenGL.
	  renderMode = RenderMode.OPENGL10;
   }

   // DATA

   public static boolean useFramebuffer = true;

   // when set, images are drawn through GLErrorChecker and flushed on restore()
   public static boolean cacheLayers = false;

   // UTILITY

   @Override
   public final void restore() {
	  if (gl != null) {
		 if (cacheLayers) {
			// Cached draws are flushed before the pop, so they are issued while the matrix from
			// the matching save() still applies.
			GLErrorChecker.getInstance().flush(gl);
		 }

		 gl.glPopMatrix();
	  }
   }

   @Override
   public final void rotate(float a) {
	  if (gl != null) {
		 // Rotates about the z axis, which is a plain 2D rotation in screen space.
		 gl.glRotatef(a, 0.0f, 0.0f, 1.0f);
	  }
   }

   @Override
   public final void scale(float x, float y) {
	  if (gl != null) {
		 // The z scale stays at 1 so that depth is not changed.
		 gl.glScalef(x, y, 1.0f);
	  }
   }

   @Override
   public final void drawRectOutline(float x, float y, float w, float h) {
	  if (gl != null) {
		 GlDraw.drawRectOutline(gl, x, y, w, h);
	  }
   }

   @Override
   public final void fillRect(float x, float y, float w, float h, int rgba) {
	  if (gl != null) {
		 GlDraw.fillRect(gl, x, y, w, h, rgba);
	  }
   }

   @Override
   public final void clear(int rgba) {
	  if (gl != null) {
		 // Unpacks an ARGB int into 0..1 channels. For example, 0x80FF0000 gives r=1, g=0, b=0 and
		 // a of about 0.502.
		 float r = (float)((rgba >> 16) & 0xFF) / 255.0f;
		 float g = (float)((rgba >> 8) & 0xFF) / 255.0f;
		 float b = (float)((rgba >> 0) & 0xFF) / 255.0f;
		 float a = (float)((rgba >> 24) & 0xFF) / 255.0f;
		 gl.glClearColor(r, g, b, a);
		 gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	  }
   }

   @Override
   public final void drawMarker(int x, int y) {
	  if (gl != null) {
		 GlDraw.drawMarker(gl, x, y);
	  }
   }

   // TEXT AND IMAGES

   @Override
   public final void drawLabel(Label l, int x, int y, float xAlign, float yAlign, Paint.Align align) {
	  if (l == null) {
		 return;
	  }
	  else if (gl == null) {
		 Logger.logError();
		 return;
	  }
	  else if (l.texture == null) {
		 Logger.logError();
		 return;
	  }

	  // The last two drawScaled arguments differ only in x: half the width for CENTER (64 gives
	  // 32), 0 for LEFT and the full width for RIGHT. The y value is always t.height. Any other
	  // Align value draws nothing.
	  Texture t = l.texture;

	  // draw the label
	  if (align == Paint.Align.CENTER) {
			t.drawScaled(gl, x, y, xAlign, yAlign, t.width, t.height, (float)t.width * 0.5f, t.height);
	  }
	  else if (align == Paint.Align.LEFT) {
			t.drawScaled(gl, x, y, xAlign, yAlign, t.width, t.height, 0, t.height);
	  }
	  else if (align == Paint.Align.RIGHT) {
			t.drawScaled(gl, x, y, xAlign, yAlign, t.width, t.height, t.width, t.height);
	  }
   }

   @Override
   public final void drawText(TextBlock tb, int x, int y, Paint.Align align) {
	  if (tb == null) {
		 return;
	  }
	  else if (gl == null) {
		 Logger.logError();
		 return;
	  }

	  // set the color
	  int rgba = tb.color;
	  float a = ((rgba >> 24) & 0xFF) / 255.0f;
	  float r = ((rgba >> 16) & 0xFF) / 255.0f;
	  float g = ((rgba >> 8) & 0xFF) / 255.0f;
	  float b = ((rgba >> 0) & 0xFF) / 255.0f;
	  // The texture is tinted by the current GL colour. The colour is reset to opaque white at the
	  // end, so later draws are not tinted.
	  GlState.setColor(gl, r, g, b, a);

	  Texture t = tb.texture;
	  if (t == null) {
		 Logger.logError();
		 return;
	  }

	  // The x anchors are the same as in drawLabel, but xAlign and yAlign are fixed at 1 here.
	  if (align == Paint.Align.CENTER) {
		 t.drawScaled(gl, x, y, 1.0f, 1.0f, t.width, t.height, (float)t.width * 0.5f, t.height);
	  }
	  else if (align == Paint.Align.LEFT) {
		 t.drawScaled(gl, x, y, 1.0f, 1.0f, t.width, t.height, 0, t.height);
	  }
	  else if (align == Paint.Align.RIGHT) {
		 t.drawScaled(gl, x, y, 1.0f, 1.0f, t.width, t.height, t.width, t.height);
	  }

	  // reset the color
	  GlState.setColor(gl, 1.0f, 1.0f, 1.0f, 1.0f);
   }

   @Override
   public final void drawImage(Image image, int x, int y, float angleDegrees, float scaleX, float scaleY,
								   float imgAlignX, float imgAlignY, float srcW, float srcH, boolean flipH, boolean flipV,
								   float xAlign, float yAlign, float _alpha, int glBlendSrc, int glBlendDst) {
	  if (image == null) {
		 Logger.logError();
		 return;
	  }
	  else if (gl == null) {
		 Logger.logError();
		 return;
	  }

	  Texture texture = image.texture;
	  if (texture == null) {
		 Logger.logError();
		 return;
	  }

	  // check cacheLayers
	  if (cacheLayers) {
		 // With cacheLayers set, the draw is handed to GLErrorChecker along with the blend
		 // factors, and none of the blend or alpha handling below runs.
		 GLErrorChecker err = GLErrorChecker.getInstance();
		 if (err == null) {
			Logger.logError();
		 }
		 else {
			err.drawCached(gl, texture, glBlendSrc, glBlendDst, x, y, angleDegrees, scaleX, scaleY, _alpha,
				imgAlignX, imgAlignY, srcW, srcH, xAlign, yAlign, flipH, flipV);
		 }
	  }
	  else {
		 // handle alpha and blending
		 boolean setAlpha = false;
		 // Any alpha other than 1 switches to standard source-alpha blending and lowers the
		 // current colour's alpha through setAlpha. That alpha goes back to 1 after the draw.
		 if (_alpha != 1.0f) {
			setAlpha = true;
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			setAlpha(_alpha);
		 }
		 // A negative factor means the current blend function is kept; drawImageFrame passes -1,
		 // -1. If either factor is non-negative, both are passed to glBlendFunc as given.
		 boolean setBlend0 = glBlendSrc >= 0 || glBlendDst >= 0;
		 if (setBlend0) {
			gl.glBlendFunc(glBlendSrc, glBlendDst);
		 }

		 // draw the texture
		 texture.drawTransformed(gl, x, y, angleDegrees, scaleX, scaleY, imgAlignX, imgAlignY, srcW, srcH, xAlign, yAlign, flipH, flipV);

		 // reset blending and alpha
		 if (setBlend0) {
			// Hands blending back to DefaultRenderer's setting after a custom blend function.
			DefaultRenderer.enableBlending(gl);
		 }
		 if (setAlpha) {
			setAlpha(1.0f);
		 }
	  }
   }

   @Override
   public final void drawImageFrame(Image image, int x, int y, float scaleX, float scaleY, int trf, int imgAlignX, int imgAlignY, int frameW, int frameH, float _alpha) {
	  if (image == null) {
		 Logger.logError();
		 return;
	  }
	  else if (gl == null) {
		 Logger.logError();
		 return;
	  }

	  boolean flipH = false;
	  boolean flipV = false;
	  float angle = 0.0f;
	  // Turns the transform code into a horizontal flip and a rotation. Code 0 or any unknown
	  // value leaves no flip and an angle of 0, and flipV is never set.
	  switch (trf) {
	  case 1:
		 flipH = true;
		 angle = 180.0f;
		 break;
	  case 2:
		 flipH = true;
		 angle = 0.0f;
		 break;
	  case 3:
		 flipH = false;
		 angle = 180.0f;
		 break;
	  case 4:
		 flipH = true;
		 angle = 270.0f;
		 break;
	  case 5:
		 flipH = false;
		 angle = 90.0f;
		 break;
	  case 6:
		 flipH = false;
		 angle = 270.0f;
		 break;
	  case 7:
		 flipH = true;
		 angle = 90.0f;
		 break;
	  }

	  // Draws at the frame centre with the anchor at the frame's middle, so rotation happens about
	  // the centre. For example, frameW 32 with scaleX 2 shifts x by 32, with the anchor at 16.
	  drawImage(image, x + (int)((float)frameW * scaleX * 0.5f), y + (int)((float)frameH * scaleY * 0.5f), angle, scaleX, scaleY, imgAlignX, imgAlignY, frameW, frameH, flipH, flipV, frameW * 0.5f, frameH * 0.5f, _alpha, -1, -1);
   }

   @Override
   public final void setAlpha(float alpha) {
	  if (gl != null) {
		 // Keeps the RGB that GlState tracks and replaces only the alpha.
		 float r = GlState.colorR;
		 float g = GlState.colorG;
		 float b = GlState.colorB;
		 GlState.setColor(gl, r, g, b, alpha);
	  }
   }

   @Override
   public final void save() {
	  if (gl != null) {
		 // Must be matched by restore(), which pops this matrix.
		 gl.glPushMatrix();
	  }
   }

   @Override
   public final void translate(float x, float y) {
	  if (gl != null) {
		 gl.glTranslatef(x, y, 0.0f);
	  }
   }
}
