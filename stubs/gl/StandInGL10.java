/*
 * Stands in for the GL10 that a device's OpenGL ES driver hands the renderer: a plain stand-in, not a real GL.
 * glGenTextures hands out fresh ids (1, 2, 3, ...); glReadPixels leaves the buffer as it is (zeros when fresh);
 * every other call does nothing and answers 0, false or null.
 */
package gl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class StandInGL10 implements InvocationHandler {
	private int lastId;

	private StandInGL10() {
	}

	public static GL10 create() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				new StandInGL10());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) {
				return proxy == args[0];
			}
			if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			}
			return "StandInGL10";
		}
		if (name.equals("glGenTextures") && args[1] instanceof int[]) {
			int n = (Integer) args[0];
			int[] textures = (int[]) args[1];
			int offset = (Integer) args[2];
			for (int i = 0; i < n; i++) {
				textures[offset + i] = ++this.lastId;
			}
			return null;
		}
		Class<?> type = method.getReturnType();
		if (type == void.class || !type.isPrimitive()) {
			return null;
		}
		// the default value of a primitive type: the element of a new array of it
		return Array.get(Array.newInstance(type, 1), 0);
	}
}
