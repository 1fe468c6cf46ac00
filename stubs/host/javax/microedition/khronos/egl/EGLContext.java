/*
 * Stand-in for the device's EGL (test class path only): the JVM has no native EGL, so getEGL()
 * answers with a do-nothing EGL10 that reports one config and no current context.
 */
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(),
            new Class<?>[] {EGL10.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "eglChooseConfig":
                        ((int[]) args[4])[0] = 1;
                        return true;
                    case "eglGetCurrentContext":
                        return EGL10.EGL_NO_CONTEXT;
                    default:
                        return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }
            });

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
