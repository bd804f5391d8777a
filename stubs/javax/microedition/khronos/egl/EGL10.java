/*
 * Test stand-in for the platform's EGL10, whose constants load the device's native EGL and so
 * throw under Robolectric. It holds the four object constants and the calls that GLSurfaceView
 * and the wallpaper's GL thread make; EGLContext.getEGL() hands out the implementation.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

public interface EGL10 extends EGL {

    int EGL_SUCCESS = 0x3000;
    int EGL_NONE = 0x3038;

    Object EGL_DEFAULT_DISPLAY = null;
    EGLDisplay EGL_NO_DISPLAY = new EGLDisplay() {
    };
    EGLContext EGL_NO_CONTEXT = new EGLContext() {
        @Override
        public GL getGL() {
            return null;
        }
    };
    EGLSurface EGL_NO_SURFACE = new EGLSurface() {
    };

    boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize, int[] numConfig);

    EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext shareContext, int[] attribList);

    EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object nativeWindow, int[] attribList);

    boolean eglDestroyContext(EGLDisplay display, EGLContext context);

    boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);

    boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);

    EGLDisplay eglGetDisplay(Object nativeDisplay);

    int eglGetError();

    boolean eglInitialize(EGLDisplay display, int[] majorMinor);

    boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);

    boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);

    boolean eglTerminate(EGLDisplay display);
}
