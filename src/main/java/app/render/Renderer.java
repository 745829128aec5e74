package app.render;

import javax.microedition.khronos.opengles.GL10;

/**
 * Callbacks made by GLThread.getGL on its calling thread, in the order onSurfaceCreated,
 * onSurfaceChanged, then onDrawFrame.
 */
public interface Renderer
{
    /**
     * Called when the GL surface has been created.
     * @param gl the GL interface
     */
    void onSurfaceCreated(GL10 gl);
    
    /**
     * Called when our GL view has changed its dimensions.
     * @param gl GL interface
     * @param width width of the GL surface in pixels
     * @param height height of the GL surface in pixels
     */
    void onSurfaceChanged(GL10 gl, int width, int height);
    
    /**
     * Called to draw a frame.
     * @param gl
     */
    void onDrawFrame(GL10 gl);
}
