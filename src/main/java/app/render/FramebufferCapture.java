/*
 * Renders into an offscreen texture through an OES framebuffer object and reads the result back as
 * bitmaps. allocate or allocateWith must run first on a thread with a current GL: it creates a
 * texture of the given size, attaches it as the framebuffer's color target and restores the prior
 * binding. beginCapture and endCapture bracket drawing by switching projection, viewport and
 * framebuffer binding and then restoring them, and readPixels wraps glReadPixels in that bracket.
 * After release the texture and framebuffer are gone and allocation must happen again before any
 * capture.
 */
package app.render;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

import app.util.Logger;
import app.util.ScreenInfo;

/**
 * Captures openGL content to a bitmap
 */
public final class FramebufferCapture
{
	/**
	 * One-element arrays for the capture framebuffer name and for the binding saved by
	 * allocateWith or beginCapture, which endCapture rebinds.
	 */
	private int[] framebuffer;
	private int[] previousFramebuffer;
	
	public Texture texture;
	
	/**
	 * Reads w*h RGBA pixels from the origin while the capture framebuffer is bound, packing each
	 * pixel's four bytes into one int before conversion.
	 */
	private int[] readPixels(int w, int h)
	{
		GL10 gl = EglHelper.currentGL();
		
		int[] pixels = new int[w * h];
		IntBuffer buf = IntBuffer.wrap(pixels);
		((Buffer)buf).position(0);
		
		beginCapture();
		gl.glReadPixels(0, 0, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buf);
		endCapture();
		
		int[] pixels2 = new int[w * h];
        /*
         * Converts the GL pixel data into the order used for the bitmap
         */
        GlDraw.convertPixels(pixels2, pixels, w, h);
        
        return pixels2;
	}
	
	/**
	 * Frees OpenGL resources
	 */
	public final void release()
	{
		GL10 gl = EglHelper.currentGL();
		if (texture != null)
			gl.glDeleteTextures(1, new int[] { texture.glName }, 0);
		texture = null;
		((GL11ExtensionPack)gl).glDeleteFramebuffersOES(1, framebuffer, 0);
		framebuffer = null;
		previousFramebuffer = null;
	}
	
	/**
	 * Unpacks an ARGB int into GL's RGBA floats, e.g. 0x80FF0000 gives red 1.0 and alpha 128/255,
	 * about 0.5. It calls beginCapture without endCapture, so the capture binding, pushed matrix
	 * and texture viewport stay in effect until the caller ends the capture.
	 */
	public final void clearToColor(int color)
	{
		beginCapture();
		GL10 gl = EglHelper.currentGL();
		gl.glClearColor(((color >> 16) & 0xFF) / 255.0f, ((color >> 8) & 0xFF) / 255.0f, (color & 0xFF) / 255.0f, ((color >> 24) & 0xFF) / 255.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
	
	public final void allocate(int w, int h)
	{
		allocateWith(w, h, Bitmap.Config.ARGB_8888);
	}
	
	public final void allocateWith(int w, int h, Bitmap.Config config)
	{
		GL10 gl = EglHelper.currentGL();
		GL11ExtensionPack gl11ep = (GL11ExtensionPack)gl;
		// Saves the framebuffer bound now so that allocation leaves the caller's binding unchanged
		// at the end.
		previousFramebuffer = new int[1];
		gl11ep.glGetIntegerv(GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES, previousFramebuffer, 0);
		
		// Generate and attach empty texture
		Bitmap bm = Bitmap.createBitmap(w, h, config);
		texture = new Texture(bm);
		texture.upload(gl);
		texture.flipped = true;
		
		// Generate the framebuffer
		framebuffer = new int[1];
		gl11ep.glGenFramebuffersOES(1, framebuffer, 0);
		gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, framebuffer[0]);
        gl11ep.glFramebufferTexture2DOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES,
                GL11ExtensionPack.GL_COLOR_ATTACHMENT0_OES, GL10.GL_TEXTURE_2D, texture.glName, 0);
        // An incomplete framebuffer is only logged; allocation still completes and the previous
        // binding is restored.
        int status = gl11ep.glCheckFramebufferStatusOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES);
        if (status != GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES)
        {
            String msg = "Could not attach txture to framebuffer: status=" + status;
            Logger.logError();
        }
        
		gl11ep.glBindFramebufferOES(GL11ExtensionPack.GL_FRAMEBUFFER_OES, previousFramebuffer[0]);
	}
	
	/**
	 * Reads an area rounded up by Texture.toPowerOfTwo and crops it to w by h; e.g. if h=100
	 * rounds up to hp2=128, the crop starts at y=28, skipping the first 28 rows of the converted
	 * pixels.
	 */
	public final Bitmap captureBitmap(int w, int h)
	{
		int wp2 = Texture.toPowerOfTwo(w);
		int hp2 = Texture.toPowerOfTwo(h);
		int[] pixels = readPixels(wp2, hp2);
		
		int yOffs = 0;
		if (hp2 != h)
			yOffs = hp2 - h;
		Bitmap bm = Bitmap.createBitmap(pixels, wp2, hp2, Bitmap.Config.ARGB_8888);
		return Bitmap.createBitmap(bm, 0, yOffs, w, h);
	}
	
	/**
	 * Pushes the current matrix, narrows or widens an orthographic projection by the
	 * screen-to-texture size ratio and points the viewport at the texture; e.g. a 480-pixel screen
	 * width with a 512-pixel texture gives oX 0.9375 and a horizontal range of about -1.067 to
	 * 1.067. The current binding is saved before the capture framebuffer is bound.
	 */
	public final void beginCapture()
	{
		GL10 gl = EglHelper.currentGL();
		gl.glPushMatrix();
		float oX = ScreenInfo.screenWidth / (float)texture.width;
		float oY = ScreenInfo.screenHeight / (float)texture.height;
		gl.glOrthof(-1.0f / oX, 1.0f / oX, -1.0f / oY, 1.0f / oY, -1.0f, 1.0f);
		gl.glViewport(0, 0, texture.width, texture.height);
	    GL11ExtensionPack gl11Ext = (GL11ExtensionPack) gl;
	    
	    gl11Ext.glGetIntegerv(
	    		GL11ExtensionPack.GL_FRAMEBUFFER_BINDING_OES,
			    previousFramebuffer,
			    0);
	    gl11Ext.glBindFramebufferOES(
	    		GL11ExtensionPack.GL_FRAMEBUFFER_OES,
	    		framebuffer[0]);
	    // Dithering is turned off for captured output, and endCapture does not turn it back on.
	    gl.glDisable(GL10.GL_DITHER);
	}
	
	/**
	 * Undoes beginCapture: rebinds the saved framebuffer, pops the matrix and resets the viewport
	 * to the ScreenInfo size rather than to any earlier viewport.
	 */
	public final void endCapture()
	{
		GL10 gl = EglHelper.currentGL();
		GL11ExtensionPack gl11Ext = (GL11ExtensionPack) gl;
	    gl11Ext.glBindFramebufferOES(
	    		GL11ExtensionPack.GL_FRAMEBUFFER_OES,
	    		previousFramebuffer[0]);
	    gl.glPopMatrix();
	    gl.glViewport(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
	}
	
	/**
	 * Reads the texture's whole widthPow2 by heightPow2 area without cropping.
	 */
	public final Bitmap snapshot()
	{
		int wp2 = texture.widthPow2;
		int hp2 = texture.heightPow2;
		Bitmap bm = Bitmap.createBitmap(readPixels(wp2, hp2), wp2, hp2, Bitmap.Config.ARGB_8888);
		return bm;
	}
}
