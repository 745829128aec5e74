package app.render;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

import android.view.SurfaceHolder;

import app.util.Logger;

/**
 * EGL set-up for one GLSurfaceView: display and context in start(), a window surface made current
 * in createGL(), swap() after each frame, finish() to let go.
 */
final class EglHelper
{
	private static Boolean available = null;

	final GLSurfaceView view;

	EGL10 egl;
	EGLDisplay eglDisplay;
	EGLConfig eglConfig;
	EGLSurface eglSurface;
	EGLContext eglContext;

	EglHelper(GLSurfaceView view)
	{
		this.view = view;
	}

	/**
	 * Whether this machine has an EGL display; asked once.
	 */
	static synchronized boolean isAvailable()
	{
		if (available == null)
		{
			boolean ok;
			try
			{
				EGL10 egl = (EGL10) EGLContext.getEGL();
				EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
				ok = display != null && display != EGL10.EGL_NO_DISPLAY && egl.eglInitialize(display, new int[2]);
			}
			catch (Throwable t)
			{
				ok = false;
			}
			available = ok;
		}
		return available;
	}

	static GL10 standInGL()
	{
		return StandInGL.get();
	}

	/**
	 * The GL of the context current on this thread; the stand-in where EGL cannot run.
	 */
	static GL10 currentGL()
	{
		return isAvailable() ? (GL10) ((EGL10) EGLContext.getEGL()).eglGetCurrentContext().getGL() : StandInGL.get();
	}

	public final void start()
	{
		egl = (EGL10) EGLContext.getEGL();
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		egl.eglInitialize(eglDisplay, new int[2]);

		// 16-bit colour, no depth buffer: the game draws 2D only.
		int[] spec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5, EGL10.EGL_DEPTH_SIZE, 0, EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		if (!egl.eglChooseConfig(eglDisplay, spec, configs, 1, count) || count[0] < 1)
			throw new RuntimeException("eglChooseConfig failed");
		eglConfig = configs[0];

		eglContext = egl.eglCreateContext(eglDisplay, eglConfig, EGL10.EGL_NO_CONTEXT, null);
		if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT)
			throw new RuntimeException("eglCreateContext failed");
		eglSurface = null;
	}

	/**
	 * Returns null when no surface can be made current on the holder; the caller tries again.
	 */
	public final GL createGL(SurfaceHolder holder)
	{
		if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE)
		{
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			view.windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
		}

		eglSurface = view.windowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, holder);
		if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE)
		{
			Logger.logError();
			return null;
		}
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext))
		{
			Logger.logError();
			return null;
		}
		return eglContext.getGL();
	}

	/**
	 * False when the context was lost and must be made again.
	 */
	public final boolean swap()
	{
		egl.eglSwapBuffers(eglDisplay, eglSurface);
		return egl.eglGetError() != EGL11.EGL_CONTEXT_LOST;
	}

	public final void finish()
	{
		if (eglContext != null)
		{
			egl.eglDestroyContext(eglDisplay, eglContext);
			eglContext = null;
		}
		if (eglDisplay != null)
		{
			egl.eglTerminate(eglDisplay);
			eglDisplay = null;
		}
	}
}
