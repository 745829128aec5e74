package app.render;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import app.util.ScreenInfo;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface that the game thread draws on with OpenGL ES: the game thread takes the GL from
 * getGL10() each frame and shows it with swapBuffers(). GLThread keeps the surface state and
 * waits, under sGLThreadManager, for the surface callbacks below. Where EGL cannot run, getGL10()
 * hands out EglHelper's stand-in GL and nothing is shown.
 */
public class GLSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	static final GLThreadManager sGLThreadManager = new GLThreadManager((byte) 0);

	/** Set on a new size; GLThread draws the next frame at it. */
	boolean sizeChanged = true;

	final WindowSurfaceFactory windowSurfaceFactory = new WindowSurfaceFactory();

	private GLThread glThread;

	private Renderer renderer;

	/** No EGL here: the stand-in GL is drawn to and the surface callbacks are not taken. */
	private final boolean standIn;

	private boolean standInStarted = false;

	public GLSurfaceView(Context context)
	{
		super(context);
		standIn = !EglHelper.isAvailable();
		if (!standIn)
			getHolder().addCallback(this);
	}

	public void setRenderer(Renderer renderer)
	{
		this.renderer = renderer;
		glThread = new GLThread(this, renderer);
	}

	/**
	 * Blocks until a frame may be drawn. The stand-in gives the renderer the same callbacks as
	 * GLThread.getGL, at the screen size.
	 */
	public GL10 getGL10()
	{
		if (!standIn)
			return glThread.getGL();
		GL10 gl = EglHelper.standInGL();
		if (!standInStarted)
		{
			renderer.onSurfaceCreated(gl);
			renderer.onSurfaceChanged(gl, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
			standInStarted = true;
		}
		renderer.onDrawFrame(gl);
		return gl;
	}

	public void swapBuffers()
	{
		if (!standIn)
			glThread.swapBuffers();
	}

	// GLThread's onPause/onResume raise and clear what is the has-surface flag in its getGL loop.
	public void surfaceCreated(SurfaceHolder holder)
	{
		glThread.onPause();
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		glThread.onResume();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		glThread.setSize(w, h);
	}

	/**
	 * Makes and destroys the EGL window surface on this view's holder.
	 */
	static class WindowSurfaceFactory
	{
		EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow)
		{
			return egl.eglCreateWindowSurface(display, config, nativeWindow, null);
		}

		void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface)
		{
			egl.eglDestroySurface(display, surface);
		}
	}
}
