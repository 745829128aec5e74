/*
 * Exposes a GL interface from whatever object implements it.
 */
package app.render;

import javax.microedition.khronos.opengles.GL;

public interface GLProvider
{
	public GL getGL();
}
