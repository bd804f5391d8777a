/*
 * Test stand-in for the platform's EGLContext, whose getEGL() loads the device's native EGL and so
 * throws under Robolectric. getEGL() hands out a plain EGL10 with no GPU behind it: it gives out
 * bare display, config, context and surface objects, refuses a window surface for a holder whose
 * Surface was released, as a device's EGL does, answers eglGetConfigAttrib from the spec that
 * chose the config, and counts eglSwapBuffers so tests can tell that frames were finished.
 */
package javax.microedition.khronos.egl;

import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {

    private static final StandInEGL EGL = new StandInEGL();

    public static EGL getEGL() {
        return EGL;
    }

    /**
     * The number of eglSwapBuffers calls so far, on every thread.
     */
    public static int swapCount() {
        return EGL.mSwaps.get();
    }

    public abstract GL getGL();

    private static final class Config extends EGLConfig {
        final int[] mSpec;

        Config(int[] spec) {
            mSpec = spec.clone();
        }
    }

    private static final class StandInEGL implements EGL10 {

        private final AtomicInteger mSwaps = new AtomicInteger();

        public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig) {
            if (configs != null && configSize > 0) {
                configs[0] = new Config(attribList);
            }
            numConfig[0] = 1;
            return true;
        }

        public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList) {
            return new EGLContext() {
                @Override
                public GL getGL() {
                    return null;
                }
            };
        }

        public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList) {
            if (!hasValidSurface(nativeWindow)) {
                throw new IllegalArgumentException("the holder has no valid Surface");
            }
            return new EGLSurface() {
            };
        }

        /**
         * False only for a holder whose Surface was released. Android's classes live in
         * Robolectric's sandbox and this one does not, so the holder is reached through its own
         * class loader.
         */
        private static boolean hasValidSurface(Object nativeWindow) {
            try {
                Class<?> holder = Class.forName("android.view.SurfaceHolder", false, nativeWindow.getClass().getClassLoader());
                if (!holder.isInstance(nativeWindow)) {
                    return true;
                }
                Object surface = holder.getMethod("getSurface").invoke(nativeWindow);
                return surface == null || (Boolean) surface.getClass().getMethod("isValid").invoke(surface);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
            return true;
        }

        public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
            return true;
        }

        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            int[] spec = ((Config) config).mSpec;
            value[0] = 0;
            for (int i = 0; spec[i] != EGL_NONE; i += 2) {
                if (spec[i] == attribute) {
                    value[0] = spec[i + 1];
                }
            }
            return true;
        }

        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return new EGLDisplay() {
            };
        }

        public int eglGetError() {
            return EGL_SUCCESS;
        }

        public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
            return true;
        }

        public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
            return true;
        }

        public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
            mSwaps.incrementAndGet();
            return true;
        }

        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }
    }
}
