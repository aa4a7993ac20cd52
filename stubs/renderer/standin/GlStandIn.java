// Stand-in for the GL renderer (OpenGL ES 2.0 and the GL10 handle the GL thread passes): every call
// is accepted and draws nothing. Objects get the name 1, shaders compile and programs link, and
// every other query answers 0, so libGDX's batches, shaders, textures and fonts work above it.
package standin;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class GlStandIn {
    public static final GL20 gl20 = (GL20) proxy(GL20.class);
    public static final GL10 gl10 = (GL10) proxy(GL10.class);

    private GlStandIn() {
    }

    private static Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(GlStandIn.class.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            String name = method.getName();
            Class<?> result = method.getReturnType();
            if (name.equals("hashCode")) return System.identityHashCode(self);
            if (name.equals("equals")) return self == args[0];
            if (name.equals("toString")) return type.getSimpleName() + " stand-in";
            // Every glGetString query gets this one string, unlike real GL, which gives a separate
            // vendor, renderer and extension list.
            if (name.equals("glGetString")) return "OpenGL ES 2.0";
            if (name.endsWith("InfoLog")) return "";
            if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                int query = (Integer) args[1];
                boolean ok = query == GL20.GL_COMPILE_STATUS || query == GL20.GL_LINK_STATUS;
                ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                return null;
            }
            if (name.startsWith("glCreate") || name.startsWith("glGen")) {
                // Every created object gets the name 1, unlike real GL's distinct names.
                if (result == int.class) return 1;
                for (Object arg : args) {
                    if (arg instanceof IntBuffer) ((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
                }
                return null;
            }
            if (result == boolean.class) return false;
            if (result == int.class) return 0;
            if (result == float.class) return 0f;
            if (result == long.class) return 0L;
            return null;
        });
    }
}
