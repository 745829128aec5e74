/*
 * Wraps a GLSurfaceView, passing it to GLViewBase and keeping its own reference.
 */
package app.render;

final class GLViewHolder extends GLViewBase
{
	final GLSurfaceView view;
	
	public GLViewHolder(GLSurfaceView view)
	{
		super(view);
		this.view = view;
	}
}
