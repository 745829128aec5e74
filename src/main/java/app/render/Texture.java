package app.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLUtils;
import android.util.FloatMath;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

import app.util.CanvasBlitter;
import app.util.Logger;
import app.util.ResourceLoader;

public final class Texture {
	
	/**
	 * Direct buffers holding the vertex and texture coordinates of the last draw call.
	 */
	static FloatBuffer vertexBuffer = null;
	static FloatBuffer texCoordBuffer = null;
	/**
	 * Rectangle helper for use in the static measure methods.
	 */
	private static Rect tempBounds;
	static float[] texCoords;
	static float[] vertices;
	static {
		if (vertexBuffer == null) {			
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
			byteBuffer.order(ByteOrder.nativeOrder());
			vertexBuffer = byteBuffer.asFloatBuffer();
		}
		if (texCoordBuffer == null) {
			ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
			byteBuffer.order(ByteOrder.nativeOrder());
			texCoordBuffer = byteBuffer.asFloatBuffer();
		}
		
		tempBounds = new Rect();
		texCoords = new float[8];
		vertices = new float[8];
	}
	
	/**
	 * Name of OpenGL texture, set to -1 after calling {@link #release()}.
	 */
	public int glName;
	
	/** 
	 * Name of original bitmap, optional for debugging. */
	public String name = null;

	/**
	 * The width in pixels of resources from which the source bitmap was derived
	 */
	public int width;
	
	/**
	 * The height in pixels of resources from which the source bitmap was derived
	 */
	public int height;
	
	/**
	 * The next power-of-two size in relation to the actual object width 
	 */
	public int widthPow2;
	/**
	 * The next power-of-two size in relation to the actual object height
	 */
	public int heightPow2;


	/**
	 * Whether the texture uses linear (true) filtering or nearest neighbor (false),
	 * true by default
	 */
	public boolean linearFilter;
	
	/**
	 * The source bitmap from which the OpenGL bitmap is created; when the texture was created from
	 * encoded data it stays null until {@link #upload(GL10)} decodes it
	 */
	public Bitmap bitmap = null;
	
	/**
	 * The final bitmap from which the OpenGL texture was created; might be recycled after {@link #release()}
	 */
	public Bitmap glBitmap;
	
	/**
	 * Encoded image data of the texture; dropped once {@link #upload(GL10)} has decoded it
	 */
	public byte[] data;
	
	float scaleX;
	float scaleY;
	
	/**
	 * If true, texture coordinates will be flipped; set to false by default
	 */
	boolean flipped;
	int[] textureNames;
	public Texture() {
		data = null;
		bitmap = null;
		glName = 0;
		glBitmap = null;
		name = null;
		linearFilter = true;
		flipped = false;
		textureNames = new int[1];
	}
	
	/**
	 * The texture takes over the bitmap: upload recycles it after copying.
	 */
	public Texture(Bitmap initBitmap) {
		data = null;
		bitmap = null;
		glName = 0;
		glBitmap = null;
		name = null;
		linearFilter = true;
		flipped = false;
		textureNames = new int[1];
		
		if (initBitmap != null) {
			setSourceBitmap(initBitmap);
			bitmap = initBitmap;
		}
	}
	
	
	
	private Texture(byte[] initData) {
		data = null;
		bitmap = null;
		glName = 0;
		glBitmap = null;
		name = null;
		linearFilter = true;
		flipped = false;
		textureNames = new int[1];
		
		if (initData != null) {
			data = initData;
		}
	}
	
	
	
	
	/**
	 * Factory constructor. Loads the image data and sets the texture up for drawing.
	 * @param path the path passed to {@link ResourceLoader#loadBytes(String)}
	 * @return a texture, or null if the path is null or no data could be loaded
	 */
	public static Texture fromPath(String path) {
		Texture returnedTexture = null;
		if (path == null) {
			Logger.logError();
		} else {
			byte[] data = ResourceLoader.loadBytes(path);
			if (data == null) {
				String errorMessage = "Texture2D initWithPath:" + path + ", data is null, initBitmap==false";
				Logger.logError();
			} else {
				// This decode only reads the dimensions and is recycled at once. The bytes are
				// kept and decoded again in upload. If decoding fails, the texture is still
				// returned with width and height 0.
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				returnedTexture =  new Texture(data);
				if (bitmap != null) {
					returnedTexture.setSourceBitmap(bitmap);
					bitmap.recycle();
				}
			}
		}
		return returnedTexture;
	}
	
	/**
	 * Calculates the next power of two from the given width (or height, equally valid).
	 * @param value Value to round up.
	 * @return The next power of two.
	 */
	public static int toPowerOfTwo(int value) {
		// Values of 1 and exact powers of two come back unchanged, e.g. 100 gives 128 and 128
		// gives 128. An input of 0 returns 0, and other non-positive values return 1.
		if (value != 1 && ((value - 1) & value) != 0) {
			int i = 1;
			while(i < value) {
				i *= 2;
			}
			value = i;
		}
		return value;
	}
	
	public static Texture fromBitmap(Bitmap bitmap) {
		Texture returnedTexture = null;
		if (bitmap == null) {
			Logger.logError();
		} else {
			returnedTexture =  new Texture(bitmap);
		}
		return returnedTexture;
	}
	
	/**
	 * Factory constructor for creating a texture that results from drawing a string with the default typeface and given font size to a canvas,
	 * resulting Texture's power-of-two sized backing bitmap will be transparent except for pixels visible in the letters.
	 * 
	 * @param text Text that will be drawn.
	 * @param textSize Size of text in pixels.
	 */
	public static Texture fromText(String text, float textSize) {
		String typeFace = null;
		Rect bounds = measureTextBounds(text, typeFace, textSize);
		Paint.Align align = Paint.Align.CENTER;
		Paint.Style style = Paint.Style.FILL;
		Texture texture = new Texture();
		Paint textPaint = CanvasBlitter.newPaint();
		textPaint.setTypeface(Typeface.create(typeFace, 0));
		textPaint.setTextSize(textSize);
		textPaint.setStyle(style);
		textPaint.setAntiAlias(true);
		if (style == Paint.Style.STROKE) {
			textPaint.setStrokeWidth(-1);
		}
			
		int ascent = (int) FloatMath.ceil(-textPaint.ascent());
		int descent = (int) FloatMath.ceil(textPaint.descent());
		int height = ascent + descent;
		int unboundedWidth = (int) FloatMath.ceil(textPaint.measureText(text));
		
		texture.width = bounds.width();
		texture.widthPow2 = toPowerOfTwo(Math.max(1, texture.width));
		texture.height = bounds.height();
		texture.heightPow2 = toPowerOfTwo(texture.height);

		Bitmap maskBitmap = Bitmap.createBitmap(texture.widthPow2, texture.heightPow2, Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(maskBitmap);
		maskBitmap.eraseColor(0);

		// Bounds come from measureTextBounds with the same typeface, size and text, so both
		// margins work out to 0. With the baseline at ascent, the top of the ascent lands on row
		// 0.
		int vMargin = ((bounds.height() - height) / 2);
		int hMargin = ((bounds.width() - unboundedWidth) / 2);
		
		switch(align) {
		case LEFT:
			hMargin = 0;
			break;
		case CENTER:
			hMargin = ((bounds.width() - unboundedWidth) / 2);
			break;
		case RIGHT:
			hMargin = (bounds.width() - unboundedWidth);
		}
		
		canvas.drawText(text, hMargin, ascent + vMargin, textPaint);
	
		// Only glBitmap is set, so upload skips decoding and padding and sends this mask as is.
		// scaleX and scaleY stay 0.
		texture.glBitmap = maskBitmap; 
		return texture;
		
	}


	/**
	 * Factory constructor for creating a texture from a string drawn with the given colours, stroke, size and typeface
	 * by {@link CanvasBlitter#drawText}.
	 * 
	 * @param styledString Text that will be drawn.
	 * @param textColor Passed on to {@link CanvasBlitter#drawText}.
	 * @param strokeColor Passed on to {@link CanvasBlitter#drawText}.
	 * @param strokeWidth Passed on to {@link CanvasBlitter#drawText}.
	 * @param textSize Size of text in pixels.
	 * @param typeFace Family name of the typeface, null for the default.
	 */
	public static Texture fromStyledText(String styledString, int textColor, int strokeColor, int strokeWidth, float textSize, String typeFace) {
		
		// Align is always CENTER here.
		Paint.Align align = Paint.Align.CENTER;
		Rect bounds = measureTextBounds(styledString, typeFace, textSize);
		Texture texture = new Texture();
		Paint textPaint = CanvasBlitter.newPaint();
		textPaint.setTypeface(Typeface.create(typeFace, 0));
		textPaint.setTextSize(textSize);	
		
		int ascent = (int) FloatMath.ceil(-textPaint.ascent());
		int descent = (int) FloatMath.ceil(textPaint.descent());
		int height = ascent + descent;
		int unboundedWidth = (int) FloatMath.ceil(textPaint.measureText(styledString));
		
		texture.width = bounds.width();
		texture.widthPow2 = toPowerOfTwo(Math.max(1, texture.width));
		texture.height = bounds.height();
		texture.heightPow2 = toPowerOfTwo(texture.height);

		Bitmap textBitmap = Bitmap.createBitmap(texture.widthPow2, texture.heightPow2, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(textBitmap);
		textBitmap.eraseColor(0);

		int vMargin = ((bounds.height() - height) / 2);
		int hMargin = ((bounds.width() - unboundedWidth) / 2);
		
		switch(align) {
		case LEFT:
			hMargin = 0;
			break;
		case CENTER:
			hMargin = ((bounds.width() - unboundedWidth) / 2);
			break;
		case RIGHT:
			hMargin = (bounds.width() - unboundedWidth);
		}
		
		CanvasBlitter.drawText(canvas, textColor, strokeColor, styledString, hMargin, ascent + vMargin, strokeWidth, (int) textSize);
	
		texture.glBitmap = textBitmap; 
		return texture;
		
	}

	private Bitmap convertBitmap(int width, int height, Bitmap source) {
		Bitmap bitmap = null;
		if (source == null) {
			
			Logger.logError();
		} else if (source.isRecycled()) {
			Logger.logError();
		} else  {
			try {
				bitmap = Bitmap.createBitmap(width,
						height,
						source.hasAlpha() ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
			} catch (OutOfMemoryError exception) {
				String outOfMemory = "Texture2D convertBitmap mWidth2N = " + widthPow2 + "  mHeight2N = " + heightPow2 + "  mName = " + name;
				Logger.logError();
			}
		}
		return bitmap;
	}
	
	/**
	 * Measures a piece of text and returns the bounding rectangle as integers in a Rect object.
	 * 
	 * @param text Text string that will be drawn with given size and typeface.
	 */
	private static Rect measureTextBounds(String text, String typeFace, float textSize) {
		Paint.Style style = Paint.Style.FILL;
		Typeface typeFaceObj = Typeface.create(typeFace, 0);
		Paint textPaint = CanvasBlitter.newPaint();
		
		textPaint.setTypeface(typeFaceObj);
		textPaint.setTextSize(textSize);
		textPaint.setStyle(style);
		if (style == Paint.Style.STROKE) {
			textPaint.setStrokeWidth(-1);
		}
		
		int ascent = (int) FloatMath.ceil(-textPaint.ascent());
		int descent = (int) FloatMath.ceil(textPaint.descent());
		int height = ascent + descent;
		int width = (int) FloatMath.ceil(textPaint.measureText(text));

		// The result is the shared tempBounds, so the next measure call overwrites it. Read width
		// and height before measuring again.
		tempBounds.set(0, 0, width, height);
		return tempBounds;
	}

	private void recycleBitmaps() {
		if (bitmap != null) {
			// The reference is cleared only when this call recycles it. A bitmap that was already
			// recycled stays referenced.
			if (bitmap.isRecycled() == false) {
				bitmap.recycle();
				bitmap = null;
			}
		}
		if (glBitmap != null) {
			if (glBitmap.isRecycled() == false) {
				glBitmap.recycle();
				glBitmap = null;
			}
		}
	}
	
	private void setSourceBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			widthPow2 = toPowerOfTwo(width);
			// Clamped to 2048, so for larger sources the padded copy in upload keeps only the
			// top-left 2048 pixels.
			if (widthPow2 > 2048) {
				widthPow2 = 2048;
			}
			heightPow2 = toPowerOfTwo(height);
			if (heightPow2 > 2048) {
				heightPow2 = 2048;
			}
			// Sizes above 1024 are only logged; upload still proceeds.
			if (widthPow2 > 1024 || heightPow2 > 1024) {
				String error =  "mWidth2N and mHeight over 1024, (" + width + "," + height + ")(" + widthPow2 + "," + heightPow2 + ")mName = " + name;
				Logger.logError();
			}
		}
	}

	/**
	 * Frees the texture: queues the OpenGL texture for deletion and drops the bitmaps and data.
	 */
	public final void release() {

		// Deletion is queued on DefaultRenderer because release takes no GL10. Only positive names
		// are queued.
		if (glName > 0) {
			DefaultRenderer.queueTextureDelete(glName);
			glName = -1;
		}

		recycleBitmaps();
		data = null;
		name = null;
		
	}
	
	/**
	 * Transfers the texture data to OpenGL.
	 * @param gl <code>GL10</code> OpenGL interface.
	 */
	public final void upload(GL10 gl) {
		
		// A glName of 0 means not uploaded yet. Any other value means uploaded, or released (-1),
		// so a released texture is never uploaded again.
		if (this.glName == 0) {
			if (this.data != null) {
				this.bitmap = BitmapFactory.decodeByteArray(this.data, 0, this.data.length);
				if (this.bitmap != null) {
					// The encoded data is dropped only when decoding succeeds, so a failed decode
					// is tried again on the next draw.
					this.data = null;
				}
			}
		} else {
			if (glBitmap != null && glBitmap.isRecycled() == false) {
				this.recycleBitmaps();
			}
			return;
		}
		
		if (this.bitmap != null) {
			Bitmap bitmap = this.bitmap;
			if (bitmap != null) {
				Bitmap tempBitmap = this.convertBitmap(widthPow2, heightPow2, bitmap);
				if (tempBitmap != null) {
					Canvas canvas = new Canvas(tempBitmap);
					// The source is copied into the top-left corner of the power-of-two bitmap,
					// and the rest stays empty.
					canvas.drawBitmap(bitmap, 0, 0, null);
					
					this.glBitmap = tempBitmap;
		
					if (this.glBitmap == null) {
						String error = "Texture2D converBitmap : mBitmap is null, texture mName = " + name;
						Logger.logError();
					}
		
					// These are the fraction of the padded bitmap covered by the image, e.g. width
					// 100 in widthPow2 128 gives 0.78125.
					scaleX = (float) width / (float) widthPow2;
					scaleY = (float) height / (float) heightPow2;
				}
			}

			// The source is recycled only once the padded copy exists; otherwise it stays for the
			// next attempt.
			if (this.glBitmap != null) {
				this.bitmap.recycle();
				this.bitmap = null;
			}
		}
		
		if (glBitmap != null) {
			gl.glGenTextures(1, textureNames, 0);
			final int name = textureNames[0];
			// glName stays 0 and glBitmap is kept, so the next draw generates a name again.
			if (name == 0) {
				Logger.logError();
			} else {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, name);
			
				if (linearFilter) {
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				} else {
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
					gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
				}
			
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, glBitmap, 0);
			
				this.glName = name;
				this.recycleBitmaps();
			}
		}
	}
	
	/**
	 * Draws the texture at the given position on the screen.
	 * 
	 * @param gl GL10 interface that should be in a valid state for rendering.
	 * @param x Horizontal position in pixels where the basepoint shall be located.
	 * @param y Vertical position in pixels where the basepoint shall be located.
	 */
	public final void draw(GL10 gl, float x, float y) {
		// The anchor is the centre, so (x, y) is where the middle of the texture is drawn.
		final float anchorX = width * 0.5f;
		final float anchorY = height * 0.5f;
		drawTransformed(gl, x, y, 0, 1, 1, 0, 0, width, height, anchorX, anchorY, false, false);
	}

	/**
	 * Draws the bitmap, offset by the negative of passed in origin position.  This allows
	 * blitting with an anchor argument.
	 * 
	 * @param gl The GL10 interface.
	 * @param x The x position of the anchor in the destination.
	 * @param y The y position of the anchor in the destination.
	 * @param scaleX The amount to horizontally scale the sprite by.
	 * @param scaleY The amount to vertically scale the sprite by.
	 * @param srcWidth Source rectangle width in pixels.
	 * @param srcHeight Source rectangle height in pixels.
	 */
	public final void drawScaled(GL10 gl, float x, float y, float scaleX, float scaleY, float srcWidth, float srcHeight, float anchorX, float anchorY) {
		drawTransformed(gl, x, y, 0, scaleX, scaleY, 0, 0, srcWidth, srcHeight, anchorX, anchorY, false, false);
	}
	
	
	/**
	 * Helper method for easier drawing of the texture combined with a transformation matrix. The matrix will be restored
	 * to its previous state after the call.
	 * 
	 * @param gl <code>GL10</code> OpenGL interface.
	 * @param x Thex-position where the basepoint of the sprite shall be located.
	 * @param y they-position where the basepoint of the sprite shall be located.
	 * @param angle Rotation angle in degrees
	 * @param scaleX Horizontal scale.
	 * @param scaleY Vertical scale.
	 * @param srcX Source rectangle x-offset in pixels.
	 * @param srcY Source rectangle y-offset in pixels.
	 * @param srcWidth Source rectangle width in pixels.
	 * @param srcHeight Source rectangle height in pixels.
	 * @param anchorX Basepoint offset in x-direction, relative to source rectangle.
	 * @param anchorY Basepoint offset in y-direction, relative to source rectangle.
	 * @param flipX Set to true for horizontal flip.
	 * @param flipY Set to true for vertical flip.
	 */
	public final void drawTransformed(GL10 gl, float x, float y, float angle,
			float scaleX, float scaleY, float srcX, float srcY,
			float srcWidth, float srcHeight, float anchorX, float anchorY,
			boolean flipX, boolean flipY) {
		
		
		gl.glPushMatrix();

		// Upload runs on every draw. After the first successful upload it only recycles leftover
		// bitmaps and returns.
		upload(gl);
		
		final float x1 = -anchorX;
		final float y1 = -anchorY;
		final float x2 = x1 + srcWidth;
		final float y2 = y1 + srcHeight;		

		// The corners are ordered (x1,y2), (x2,y2), (x1,y1), (x2,y1), so GL_TRIANGLE_STRIP draws
		// the two triangles of the quad.
		vertices[0] = x1;
		vertices[1] = y2;
		vertices[2] = x2;
		vertices[3] = y2;
		vertices[4] = x1;
		vertices[5] = y1;
		vertices[6] = x2;
		vertices[7] = y1;
		
		if (vertexBuffer != null) {
			vertexBuffer.put(vertices);
	
			vertexBuffer.position(0);
	
			// Coordinates are normalised against the padded size, e.g. srcX 0 and srcWidth 100
			// with widthPow2 128 give u from 0 to 0.78125.
			float u1 = (srcX) / widthPow2;
			float v1 = (srcY) / heightPow2;
			float u2 = u1 + (srcWidth / widthPow2);
			float v2 = v1 + (srcHeight / heightPow2);
		
			texCoords[0] = u1;
			texCoords[1] = v2;
			texCoords[2] = u2;
			texCoords[3] = v2;
			texCoords[4] = u1;
			texCoords[5] = v1;
			texCoords[6] = u2;
			texCoords[7] = v1;
		
			if (flipX) {
				texCoords[0] = u2;
				texCoords[2] = u1;
				texCoords[4] = u2;
				texCoords[6] = u1;
		    
				texCoords[1] = v2; 
			    texCoords[3] = v2;  
			    texCoords[5] = v1;
			    texCoords[7] = v1;
		    }
	    	
	    	// The flipped field inverts whatever flipY the caller passed.
	    	if (flipped) {
	    		flipY = flipY ? false : true;
	    	}
	    	
	    	if (flipY) {
	    		texCoords[1] = v1; 
			    texCoords[3] = v1;  
			    texCoords[5] = v2;
			    texCoords[7] = v2;
	    		
				texCoords[0] = flipX ? u2 : u1;
				texCoords[2] = flipX ? u1 : u2;
				texCoords[4] = flipX ? u2 : u1;
				texCoords[6] = flipX ? u1 : u2;
			}

			texCoordBuffer.put(texCoords);
			texCoordBuffer.position(0);

			// Translate, then scale, then rotate. Because the vertices are already offset by minus
			// the anchor, scaling and rotation pivot on the anchor, which lands at (x, y).
			gl.glTranslatef(x, y, 0);
		
			// A scale of 0 is treated as 1, so zero can't collapse the quad.
			scaleY = scaleY == 0 ? 1 : scaleY;
			scaleX = scaleX == 0 ? 1 : scaleX;
			if ((scaleX != 1) || (scaleY != 1)) {
				gl.glScalef(scaleX, scaleY, 1);
			}
		
			if (angle != 0) {
				gl.glRotatef(angle, 0, 0, 1);
			}
		
			// If upload has not succeeded, glName is 0 and the default texture is bound.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, glName);
		
			gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
			gl.glPopMatrix();
		
			// Clearing resets the position to 0 so the next put starts at the first float. The
			// position(0) calls above make GL read from the start.
			vertexBuffer.clear();
			texCoordBuffer.clear();
		
		}
	}
	
	/**
	 * Draws the bitmap at the origin.
	 * 
	 * @param gl The GL10 interface.
	 */
	public final void drawAtOrigin(GL10 gl) {
		// With a zero anchor, the (x1, y1) corner sits at the origin.
		drawTransformed(gl, 0, 0, 0, 1, 1, 0, 0, width, height, 0, 0, false, false);
	}
}
