/*
 * Holds the render-loop state for a GLSurfaceView. Each getGL call blocks on the shared
 * sGLThreadManager monitor, running queued Runnables outside the lock, until drawing is allowed,
 * then sets up EGL and calls the Renderer's create, resize and draw hooks in that order. setSize,
 * onPause, onResume and requestExitAndWait change flags under the same monitor, notify, and wait
 * for getGL to react. swapBuffers presents the frame and reports context loss, which the next
 * getGL turns into recreating the surface and context.
 */
package app.render;

import static app.render.GLSurfaceView.sGLThreadManager;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL10;

import app.config.GlRenderer;

final class GLThread
{
	final GLSurfaceView view;
	
	/* boolean members */
	private boolean exitRequested;
	/**
	 * Set only by getGL once it handles an exit request; every waiting method stops waiting when
	 * it is true.
	 */
	private boolean finished;
	private boolean pauseWanted;
	private boolean paused;
	/**
	 * Set by onPause and cleared by onResume; getGL draws only while it is true.
	 */
	private boolean pauseRequested;
	/**
	 * Set by getGL while pauseRequested is false and cleared once it is true; onPause waits for it
	 * to clear, onResume for it to be set.
	 */
	private boolean pauseAcknowledged;
	/**
	 * Cleared by setSize and set by getGL after a swap that followed a resize, which is the event
	 * setSize waits for.
	 */
	private boolean readyToDraw;
	
	GL10 gl;
	/**
	 * One-shot flags read after getGL leaves the monitor; each is cleared once its setup step or
	 * renderer callback has run.
	 */
	boolean surfaceCreated;
	boolean needsEglSetup;
	boolean contextLost;
	boolean needsSizeUpdate;
	/**
	 * A resize sets swapPending, the next swapBuffers turns it into swapRequested, and the
	 * following getGL clears both and sets readyToDraw.
	 */
	boolean swapPending;
	boolean swapRequested;
	/**
	 * Size passed to onSurfaceChanged, copied from the requested size only when a size change is
	 * taken.
	 */
	int width;
	int height;
	
	/* The runnable currently being run on the GL thread */
	Runnable pendingEvent;
	
	/* Queue of events waiting to run on GL thread */
	private ArrayList eventQueue;
	
	/**
	 * Set by setSize; drawing waits while either value is zero or less.
	 */
	private int requestedWidth;
	private int requestedHeight;
	
	/**
	 * renderMode starts at 1, which draws on every pass; with any other mode a frame needs
	 * renderAllowed, set by setSize and cleared by getGL when no size change is pending.
	 */
	private boolean renderAllowed;
	private int renderMode;
	
	private Renderer renderer;
	
	/** EGL helper instance */
	private EglHelper eglHelper;
	
	/** EGL surface is setup and has context */
	private boolean eglStarted;
	
	/** SurfaceHolder surface is ready */
	private boolean surfaceReady;
	
	/**
	 * Unbinds and destroys the EGL window surface.
	 */
	private void destroySurface()
	{
		if ( surfaceReady )
		{
			surfaceReady = false;
			EglHelper helper = eglHelper;
			if ( helper.eglSurface != null && helper.eglSurface != EGL10.EGL_NO_SURFACE )
			{
				helper.egl.eglMakeCurrent(helper.eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
				helper.view.windowSurfaceFactory.destroySurface(helper.egl, helper.eglDisplay, helper.eglSurface);
				helper.eglSurface = null;
			}
		}
	}
	
	/**
	 * Finishes EGL and gives up this thread's ownership of the context.
	 */
	private void releaseEgl()
	{
		// Do we have an active EGL surface instance?
		if ( eglStarted )
		{
	        eglHelper.finish();
	        eglStarted = false;
			sGLThreadManager.release(this);
		}
	}
	
	/**
	 * Returns null on exit or when createGL fails; otherwise returns the GL after the renderer's
	 * pending hooks and onDrawFrame have run on it.
	 */
	public final GL10 getGL()
	{
		/* Block until we can get the EGL context */
		outer:
		while ( true )
		{
			synchronized (sGLThreadManager)
			{
				while ( true )
				{
					/* Safe to quit? */
					if (exitRequested)
					{
						// An exit request takes priority over events and drawing; setting finished
						// and notifying releases every waiting caller.
						destroySurface();
						releaseEgl();
						finished = true;
						sGLThreadManager.notifyAll();
						return null;
					}
					
					/* Do we have any events to run? */
					if ( eventQueue.isEmpty() )
	                {
						/* Should the thread pause? */
	                    if ( paused != pauseWanted )
	                    {
	                        paused = pauseWanted;
	                        sGLThreadManager.notifyAll();
	                    }
	                    
	                    if ( contextLost )
	                    {
	                        destroySurface();
	                        releaseEgl();
	                        contextLost = false;
	                    }
	                    
	                    // Entering a pause while a surface exists drops the surface and releases
	                    // EGL, and single-context drivers also finish the helper.
	                    if ( surfaceReady && paused )
	                    {
	                        destroySurface();
	                        sGLThreadManager.isAvailable();
	                        releaseEgl();
	                        
	                        if ( sGLThreadManager.isSingleContextOnly() )
	                        	eglHelper.finish();
	                    }
	                    
	                    // With pauseRequested false the surface is dropped once and the
	                    // acknowledgement set, which releases onResume.
	                    if ( (! pauseRequested) && (! pauseAcknowledged) )
	                    {
	                        if (surfaceReady)
	                            destroySurface();
	                        
	                        pauseAcknowledged = true;
	                        sGLThreadManager.notifyAll();
	                    }
	                    
	                    // Once pauseRequested is set again the acknowledgement is withdrawn, which
	                    // releases onPause.
	                    if ( pauseRequested && pauseAcknowledged )
	                    {
	                        pauseAcknowledged = false;
	                        sGLThreadManager.notifyAll();
	                    }
	                    
	                    if (swapRequested)
	                    {
	                    	swapRequested = false;
	                    	swapPending = false;
	                        readyToDraw = true;
	                        sGLThreadManager.notifyAll();
	                    }
	                    
	                    /*
	                     * Ready to draw? If not, wait...
	                     */
	                    if ( (! paused) && pauseRequested && requestedWidth > 0 && requestedHeight > 0 &&
	                    		(renderAllowed || renderMode == 1) )
	                    {
	                        // EGL starts only if the manager grants the context; if start throws,
	                        // the claim is released before rethrowing.
	                        if ( (! eglStarted) && sGLThreadManager.acquire(this))
	                        {
	                        	try
	                            {
	                                eglHelper.start();
	                            }
	                            catch ( RuntimeException t )
	                            {
	                                sGLThreadManager.release(this);
	                                throw t;
	                            }
	                        	eglStarted = true;
	                        	surfaceCreated = true;
	                        	sGLThreadManager.notifyAll();
	                        }
	                        
	                        // A fresh EGL start forces GL creation and a resize callback after the
	                        // lock is left.
	                        if ( eglStarted && ! surfaceReady )
	                        {
	                            surfaceReady = true;
	                            needsEglSetup = true;
	                            needsSizeUpdate = true;
	                        }
	                        
	                        if (surfaceReady)
	                        {
	                            // Taking a size change sets swapPending, so the next swapBuffers
	                            // arms the handshake that lets setSize return.
	                            if ( view.sizeChanged )
	                            {
	                                needsSizeUpdate = true;
	                                width = requestedWidth;
	                                height = requestedHeight;
	                                swapPending = true;
	                                view.sizeChanged = false;
	                            }
	                            else
	                            	renderAllowed = false;
	                            
	                            sGLThreadManager.notifyAll();
	                            break;
	                        }
	                    }
	                    
	                    /* Wait for events or status changes */
	                    try 
	                    {
	                        // An interrupt is printed and the loop simply checks the state again.
	                        sGLThreadManager.wait();
	                    }
	                    catch (InterruptedException ex)
	                    {
	                        ex.printStackTrace();
	                    }
					}
					else
					{
						pendingEvent = (Runnable)eventQueue.remove(0);
						break;
					}
				}
			}

			/* Process any events */
			if (pendingEvent != null)
			{
				pendingEvent.run();
				pendingEvent = null;
			}
			else
				break;
		}
		
		/* Setup EGL surface context */
		if (needsEglSetup)
		{
			// A null GL returns null with needsEglSetup still set, so the next call tries again.
			gl = (GL10)eglHelper.createGL(view.getHolder());
			if (gl == null)
				return null;
			
			sGLThreadManager.checkGLDriver(gl);
			needsEglSetup = false;
		}
		
		/* Surface created */
		if (surfaceCreated)
		{
			renderer.onSurfaceCreated(gl);
			surfaceCreated = false;
		}
		
		/* Surface size was changed */
		if (needsSizeUpdate)
		{
			renderer.onSurfaceChanged(gl, width, height);
			needsSizeUpdate = false;
		}
		
		renderer.onDrawFrame(gl);
		return gl;
	}
	
	/**
	 * Starts with renderMode 1 and no requested size, so getGL waits until setSize supplies a
	 * positive size.
	 */
	GLThread(GLSurfaceView view, Renderer renderer)
	{
		this.view = view;
		this.renderer = renderer;
		
		this.gl = null;
		this.surfaceCreated = false;
		this.needsEglSetup = false;
		this.contextLost = false;
		this.needsSizeUpdate = false;
		this.swapPending = false;
		this.swapRequested = false;
		this.width = 0;
		this.height = 0;
		this.pendingEvent = null;
		this.eventQueue = new ArrayList();
		this.requestedWidth = 0;
		this.requestedHeight = 0;
		
		this.renderAllowed = true;
		this.renderMode = 1;
		this.eglHelper = new EglHelper(view);
		this.eglStarted = false;
		this.surfaceReady = false;
	}
	
	/**
	 * Blocks the caller until getGL has drawn and swapped a frame at the new size, or the loop is
	 * paused or finished; an interrupt restores the interrupt flag and the wait continues.
	 */
	public final void setSize(int w, int h)
	{
		synchronized (sGLThreadManager)
		{
			requestedWidth = w;
			requestedHeight = h;
			view.sizeChanged = true;
			renderAllowed = true;
			
			readyToDraw = false;
			sGLThreadManager.notifyAll();
			while (!finished && !paused && !readyToDraw)
			{
				/* Wait until surface has been redrawn with new size, or until we exit */
				try
				{
					sGLThreadManager.wait();
				}
				catch ( InterruptedException e )
				{
					Thread.currentThread().interrupt();
				}
			}
		}
	}
	
	public final void swapBuffers()
	{
		// Errors are checked only when GlRenderer.cacheLayers is set and a checker instance
		// exists.
		if (GlRenderer.cacheLayers)
		{
			GLErrorChecker errorCheck = GLErrorChecker.getInstance();
			if (errorCheck != null)
				errorCheck.check(gl);
		}
		
		if ( !eglHelper.swap() )
		{
			/* Context lost => will need to surface and context setup when getGL() is called next */
			contextLost = true;
		}
		
		// Middle step of the resize handshake; the next getGL sets readyToDraw and wakes setSize.
		if (swapPending)
			swapRequested = true;
	}
	
	/**
	 * Sets pauseRequested and waits until getGL withdraws its acknowledgement or the loop
	 * finishes.
	 */
	public final void onPause()
	{
		synchronized (sGLThreadManager)
		{
			pauseRequested = true;
			sGLThreadManager.notifyAll();

			while (pauseAcknowledged && !finished)
			{
				try
				{
					sGLThreadManager.wait();
				}
				catch ( InterruptedException e )
				{
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Clears pauseRequested and waits until getGL sets its acknowledgement or the loop finishes.
	 */
	public final void onResume()
	{
	    synchronized (sGLThreadManager)
	    {
	        pauseRequested = false;
	        sGLThreadManager.notifyAll();

	        while ((!pauseAcknowledged) && (!finished))
	        {
	            try
	            {
	                sGLThreadManager.wait();
	            }
	            catch ( InterruptedException ex )
	            {
	                Thread.currentThread().interrupt();
	            }
	        }
	    }
	}
	
	/**
	 * Returns only after a getGL call has seen exitRequested, torn down the surface and EGL, and
	 * set finished.
	 */
	public final void requestExitAndWait()
	{
		synchronized (sGLThreadManager)
		{
			exitRequested = true;
			sGLThreadManager.notifyAll();
			
			while (!finished)
			{
				try
				{
					sGLThreadManager.wait();
				}
				catch ( InterruptedException e )
				{
					Thread.currentThread().interrupt();
				}
			}
		}
	}
}
