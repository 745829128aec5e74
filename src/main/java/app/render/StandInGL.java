package app.render;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL10Ext;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;
import javax.microedition.khronos.opengles.GL11ExtensionPack;

/**
 * Stand-in for the OpenGL ES driver where none runs (no EGL display, as under Robolectric): every
 * GL call is taken and nothing is drawn, so the game loop and the Android views run on. Calls
 * answer zero, except that glGen* hand out fresh names and a framebuffer reports complete.
 */
final class StandInGL implements InvocationHandler
{
	private static GL10 gl = null;

	private int lastName = 0;

	static synchronized GL10 get()
	{
		if (gl == null)
			gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
					new Class[] { GL10.class, GL10Ext.class, GL11.class, GL11Ext.class, GL11ExtensionPack.class }, new StandInGL());
		return gl;
	}

	public synchronized Object invoke(Object proxy, Method m, Object[] args)
	{
		String name = m.getName();
		if (name.startsWith("glGen") && args != null && args.length == 3 && args[1] instanceof int[])
		{
			int n = (Integer) args[0];
			int[] names = (int[]) args[1];
			int offset = (Integer) args[2];
			for (int i = 0; i < n; i++)
				names[offset + i] = ++lastName;
			return null;
		}
		if (name.equals("glCheckFramebufferStatusOES"))
			return GL11ExtensionPack.GL_FRAMEBUFFER_COMPLETE_OES;
		if (name.equals("glGetString"))
			return "";
		if (name.equals("toString"))
			return "StandInGL";
		if (name.equals("hashCode"))
			return System.identityHashCode(proxy);
		if (name.equals("equals"))
			return proxy == args[0];
		Class<?> r = m.getReturnType();
		if (r == boolean.class)
			return false;
		if (r == int.class)
			return 0;
		if (r == float.class)
			return 0f;
		return null;
	}
}
