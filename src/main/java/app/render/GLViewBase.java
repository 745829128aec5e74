package app.render;

/**
 * Holds the GL view that a helper works on.
 */
class GLViewBase
{
	protected final GLSurfaceView glView;

	GLViewBase(GLSurfaceView view)
	{
		this.glView = view;
	}
}
