package app.render;

import javax.microedition.khronos.opengles.GL10;

import app.util.Logger;

/**
 * Checks for GL errors between render passes, and draws the images that GlRenderer routes here
 * while GlRenderer.cacheLayers is set.
 */
public final class GLErrorChecker
{
	private static GLErrorChecker instance = null;

	public static synchronized GLErrorChecker getInstance()
	{
		if (instance == null)
			instance = new GLErrorChecker();
		return instance;
	}

	/** Marks the start of a checked pass. */
	public static GLErrorChecker begin()
	{
		return getInstance();
	}

	public static void end()
	{
		Logger.logDebug();
	}

	public static void verify()
	{
		Logger.logDebug();
	}

	public final void verify(GL10 gl)
	{
		check(gl);
	}

	/** Logs a pending GL error, which also clears it. */
	public final void check(GL10 gl)
	{
		if (gl != null && gl.glGetError() != GL10.GL_NO_ERROR)
			Logger.logError();
	}

	public final void flush(GL10 gl)
	{
		check(gl);
	}

	public final void drawCached(GL10 gl, Texture texture, int blendSrc, int blendDst, int x, int y, float angle,
			float scaleX, float scaleY, float alpha, float srcX, float srcY, float srcW, float srcH,
			float anchorX, float anchorY, boolean flipX, boolean flipY)
	{
		if (gl == null || texture == null)
			return;
		boolean blend = blendSrc >= 0 || blendDst >= 0;
		if (blend)
			gl.glBlendFunc(blendSrc, blendDst);
		GlState.setColor(gl, GlState.colorR, GlState.colorG, GlState.colorB, alpha);
		texture.drawTransformed(gl, x, y, angle, scaleX, scaleY, srcX, srcY, srcW, srcH, anchorX, anchorY, flipX, flipY);
		GlState.setColor(gl, GlState.colorR, GlState.colorG, GlState.colorB, 1.0f);
		if (blend)
			DefaultRenderer.enableBlending(gl);
	}
}
