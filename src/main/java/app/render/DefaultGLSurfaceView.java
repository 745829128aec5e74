/*
 * A GLSurfaceView that installs its own DefaultRenderer as soon as it is constructed.
 */
package app.render;

import android.content.Context;

public final class DefaultGLSurfaceView extends GLSurfaceView
{
    public DefaultRenderer renderer = new DefaultRenderer();
    
    public DefaultGLSurfaceView(Context context)
    {
        super(context);
        setRenderer(renderer);
    }
}
