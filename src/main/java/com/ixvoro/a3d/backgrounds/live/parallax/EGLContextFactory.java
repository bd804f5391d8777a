/*
 * Contract for creating an EGL context on a display with a chosen config and client version, and
 * for destroying it later on that display.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

interface EGLContextFactory {

    EGLContext createContext(EGL10 egl, EGLDisplay display,
                             EGLConfig eglConfig, int version);

    void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context);

}
