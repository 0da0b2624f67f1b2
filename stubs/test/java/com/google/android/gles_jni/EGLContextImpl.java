/*
 * Stand-in for the device's OpenGL ES driver (see README, "Stand-ins"). getGL() gives a GL10 and
 * GL11 that accepts every call and hands out new non-zero names from glGen*; it renders nothing.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class EGLContextImpl extends EGLContext {
    private static final AtomicInteger names = new AtomicInteger();

    private GL gl;

    public EGLContextImpl(long context) {
    }

    @Override
    public synchronized GL getGL() {
        if (gl == null) {
            gl = (GL) Proxy.newProxyInstance(GL.class.getClassLoader(), new Class<?>[] {GL10.class, GL11.class},
                    (proxy, method, args) -> {
                        if (method.getName().startsWith("glGen") && args.length == 3 && args[1] instanceof int[]) {
                            int[] out = (int[]) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) {
                                out[(Integer) args[2] + i] = names.incrementAndGet();
                            }
                        }
                        Class<?> type = method.getReturnType();
                        if (type == boolean.class) {
                            return false;
                        }
                        if (type == int.class) {
                            return 0;
                        }
                        return method.getName().equals("toString") ? "GL stand-in" : null;
                    });
        }
        return gl;
    }
}
