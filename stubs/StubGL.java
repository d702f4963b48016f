/*
 * Stand-in for the phone's GPU: a GL10 that draws nothing. Each call is added to calls when one
 * is given, as its name followed by its arguments; every call returns 0, false or null.
 */
import java.lang.reflect.Proxy;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StubGL
{
	public static GL10 create(final List<Object[]> calls)
	{
		return (GL10)Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, (proxy, m, args) -> {
			if (calls != null)
			{
				Object[] call = new Object[args == null ? 1 : args.length + 1];
				call[0] = m.getName();
				if (args != null)
					System.arraycopy(args, 0, call, 1, args.length);
				calls.add(call);
			}
			Class<?> r = m.getReturnType();
			// glGenTextures leaves its array unfilled and glGetError gives no error, unlike real
			// GL.
			return r == boolean.class ? (Object)Boolean.FALSE : r == int.class ? (Object)Integer.valueOf(0) : r == float.class ? (Object)Float.valueOf(0) : null;
		});
	}
}
