package com.ixvoro.a3d.backgrounds.live.parallax;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class DefaultWindowSurfaceFactory implements EGLWindowSurfaceFactory {

    DefaultWindowSurfaceFactory() {
    }

    /**
     * Blocks the calling thread until EGL returns a non-null surface. Gives null if EGL throws or
     * the thread is interrupted.
     */
    public EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display,
                                          EGLConfig config, Object nativeWindow) {

        EGLSurface result = null;

        // Keep retrying until the window surface can be created
        while (result == null && !Thread.currentThread().isInterrupted()) {

            try {

                result = egl.eglCreateWindowSurface(display, config,
                        nativeWindow, null);

            } catch (Throwable t) {
                t.printStackTrace();
                return null;
            } finally {

                // Waits 10 ms between tries; an interrupt ends the loop.
                if (result == null) {

                    try {

                        Thread.sleep(10);

                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }

                }

            }

        }

        return result;
    }

    public void destroySurface(EGL10 egl, EGLDisplay display,
                               EGLSurface surface) {
        egl.eglDestroySurface(display, surface);
    }

}
