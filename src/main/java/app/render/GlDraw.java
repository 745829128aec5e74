package app.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Untextured shapes in OpenGL, and the pixel order of glReadPixels.
 */
public final class GlDraw
{
	private static final FloatBuffer quad = ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();

	private static void shape(GL10 gl, int mode, float x, float y, float w, float h, int argb)
	{
		if (mode == GL10.GL_TRIANGLE_STRIP)
			quad.put(new float[] { x, y + h, x + w, y + h, x, y, x + w, y });
		else
			quad.put(new float[] { x, y, x + w, y, x + w, y + h, x, y + h });
		quad.position(0);

		float r = GlState.colorR, g = GlState.colorG, b = GlState.colorB, a = GlState.colorA;
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		GlState.setColor(gl, ((argb >> 16) & 0xFF) / 255.0f, ((argb >> 8) & 0xFF) / 255.0f, (argb & 0xFF) / 255.0f, ((argb >>> 24) & 0xFF) / 255.0f);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, quad);
		gl.glDrawArrays(mode, 0, 4);
		GlState.setColor(gl, r, g, b, a);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}

	public static void fillRect(GL10 gl, float x, float y, float w, float h, int argb)
	{
		shape(gl, GL10.GL_TRIANGLE_STRIP, x, y, w, h, argb);
	}

	public static void drawRectOutline(GL10 gl, float x, float y, float w, float h)
	{
		shape(gl, GL10.GL_LINE_LOOP, x, y, w, h, 0xFF00FF00);
	}

	public static void drawMarker(GL10 gl, int x, int y)
	{
		shape(gl, GL10.GL_TRIANGLE_STRIP, x - 2, y - 2, 4, 4, 0xFFFF0000);
	}

	/**
	 * glReadPixels gives RGBA bytes from the bottom row up; a Bitmap wants ARGB ints from the top.
	 */
	public static void convertPixels(int[] dst, int[] src, int w, int h)
	{
		for (int y = 0; y < h; y++)
		{
			for (int x = 0; x < w; x++)
			{
				int p = src[y * w + x];
				dst[(h - 1 - y) * w + x] = (p & 0xFF00FF00) | ((p << 16) & 0x00FF0000) | ((p >> 16) & 0xFF);
			}
		}
	}
}
