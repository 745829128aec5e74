package app.render;

import javax.microedition.khronos.opengles.GL10;

import app.util.Logger;

/**
 * A single shared monitor for all GLThreads. It records which thread currently owns the EGL
 * context.
 */
final class GLThreadManager
{
	private static String TAG = "GLThreadManager";
	
	/* Driver quirks */
	private boolean multipleContextsAllowed;
	private boolean driverChecked;
	private boolean driverInfoRead;
	private int memoryUsage;
	
	/* Thread currently owning the EGL context */
	private GLThread currentOwner;
	
	/** Claims the context for the thread unless another thread owns it and multiple contexts are not allowed */
	public final boolean acquire(GLThread thread)
	{
		// Not synchronized here: callers must hold this monitor, or notifyAll throws
		// IllegalMonitorStateException.
		boolean result = true;
		
		// Re-acquiring by the current owner always succeeds.
		if (currentOwner == thread || currentOwner == null)
		{
			currentOwner = thread;
			notifyAll();
		}
		else
		{
			ensureChecked();
			result = multipleContextsAllowed ? true : false;
		}
		
		return result;
	}
	
	/**
	 * Clears ownership if the given thread holds it.
	 */
	public final void release(GLThread thread)
	{
		// Callers must hold this monitor. Waiters are woken even when ownership did not change.
		if (currentOwner == thread)
			currentOwner = null;
		notifyAll();
	}
	
	/** Look for driver quirks */
	private void ensureChecked()
	{
		if (! driverChecked)
		{
			memoryUsage = 0;

			if (memoryUsage >= 131072)
			{
				multipleContextsAllowed = true;
			}
			driverChecked = true;
		}
	}
	
	public final synchronized boolean isSingleContextOnly()
	{
		ensureChecked();
		return ! multipleContextsAllowed;
	}
	
	public final synchronized void checkGLDriver(GL10 gl)
	{
		if (! driverInfoRead)
		{
			ensureChecked();
			
			if (memoryUsage < 131072)
			{
				/* This renderer does not allow multiple contexts */
			    String renderer = gl.glGetString(GL10.GL_RENDERER);
			    // A renderer string starting with this prefix switches multiple contexts off.
			    multipleContextsAllowed = ! renderer.startsWith("Q3Dimension MSM7500 ");
			    String msg = "checkGLDriver renderer = \"" + renderer + "\" multipleContextsAllowed = " + multipleContextsAllowed;
			    Logger.logDebug();
			    notifyAll();
			}
			
			// The renderer check runs once; later calls return at once.
			driverInfoRead = true;
		}
	}
	
	public final synchronized boolean isAvailable()
	{
		return true;
	}
	
	private GLThreadManager()
	{
		/* Empty */
	}
	
	GLThreadManager(byte b)
	{
		this();
	}
}
