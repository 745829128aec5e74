package app.render;

import app.util.ScreenInfo;

import android.graphics.RectF;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL state the renderer keeps track of: the viewport (a screen rectangle shown 1:1 in pixel
 * coordinates), the scissor clip and the current colour.
 */
public final class GlState
{
	/** the whole screen, sized by RenderFactory.setup */
	public static final RectF defaultViewport = new RectF(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
	public static RectF defaultClip = defaultViewport;
	/** the viewport of an off-screen capture: the same pixel space from the origin */
	public static RectF defaultMode = defaultViewport;

	public static float colorR = 1.0f;
	public static float colorG = 1.0f;
	public static float colorB = 1.0f;
	public static float colorA = 1.0f;

	private static final RectF viewport = new RectF(defaultViewport);

	public static RectF getViewport()
	{
		return viewport;
	}

	/**
	 * Shows the screen rectangle r in its own place; drawing keeps screen pixel coordinates with y
	 * down.
	 */
	public static void setViewport(GL10 gl, RectF r)
	{
		if (gl == null || r == null)
			return;
		if (r != viewport)
			viewport.set(r);
		gl.glViewport((int) r.left, (int) (ScreenInfo.screenHeight - r.bottom), (int) r.width(), (int) r.height());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(r.left, r.right, r.bottom, r.top, -1.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
	}

	/**
	 * Draws only inside the screen rectangle r; the default clip lets everything through.
	 */
	public static void setClip(GL10 gl, RectF r)
	{
		if (gl == null)
			return;
		if (r == null || r == defaultClip)
		{
			gl.glDisable(GL10.GL_SCISSOR_TEST);
			return;
		}
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glScissor((int) r.left, (int) (ScreenInfo.screenHeight - r.bottom), (int) r.width(), (int) r.height());
	}

	public static void setColor(GL10 gl, float r, float g, float b, float a)
	{
		colorR = r;
		colorG = g;
		colorB = b;
		colorA = a;
		if (gl != null)
			gl.glColor4f(r, g, b, a);
	}

	public static void setColor(GL10 gl, int r, int g, int b, int a)
	{
		setColor(gl, r / 255.0f, g / 255.0f, b / 255.0f, a / 255.0f);
	}
}
