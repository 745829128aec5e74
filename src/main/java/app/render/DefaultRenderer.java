/*
 * Provides the baseline GL state and per-frame preparation for the surface. onSurfaceCreated sets
 * fixed-function state once and onSurfaceChanged records the viewport. onDrawFrame first deletes
 * any texture names queued through the static queue, then clears the color buffer, sets blending
 * and resets the modelview matrix before further drawing.
 */
package app.render;

import android.graphics.RectF;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class DefaultRenderer implements Renderer
{
    /**
     * Shared by every renderer instance; holds boxed texture names until the next onDrawFrame
     * deletes them in a batch.
     */
    private static ArrayList texturesToDelete = new ArrayList();
    
    /**
     * Reused one-element array, so each deletion passes a single name without a new allocation.
     */
    private static int[] nameBuffer = new int[1];
    
    /**
     * Textures are deleted at the begging of the next render
     * pass, just prior to clearing the screen.
     */
    public static void queueTextureDelete(int name)
    {
        texturesToDelete.add(name);
    }
    
    /**
     * GL_ONE with GL_ONE_MINUS_SRC_ALPHA is the blend for colors already multiplied by their
     * alpha; a null gl is ignored.
     */
    public static void enableBlending(GL10 gl)
    {
    	if (gl != null)
    		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }
    
    @Override
    public final void onSurfaceCreated(GL10 gl)
    {
    	gl.glClearColor(0, 0, 0, 0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glEnable(GL10.GL_BLEND);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		// With the alpha test on, fragments whose alpha is 0.01 or less are discarded.
		gl.glAlphaFunc(GL10.GL_GREATER, 0.01f);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glCullFace(GL10.GL_BACK);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glShadeModel(GL10.GL_SMOOTH);
    }
    
    @Override
	public final void onSurfaceChanged(GL10 gl, int w, int h)
	{
		gl.glViewport(0, 0, w, h);
		// Records the same full-surface rectangle in GlState alongside the GL viewport.
		GlState.setViewport(gl, new RectF(0, 0, w, h));
	}
	
    @Override
	public final void onDrawFrame(GL10 gl)
	{
		// The count is read before deleting; System.gc runs only when at least one texture name
		// was deleted.
		int sz = texturesToDelete.size();
		if (texturesToDelete.size() > 0)
		{
		    for (int i = 0; i < sz; ++i)
		    {
				int name = ((Integer)texturesToDelete.get(i)).intValue();
				nameBuffer[0] = name;
				gl.glDeleteTextures(1, nameBuffer, 0);
		    }
			nameBuffer[0] = -1;
		    texturesToDelete.clear();
		    if (sz > 0)
		    	System.gc();
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		enableBlending(gl);
	    gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
