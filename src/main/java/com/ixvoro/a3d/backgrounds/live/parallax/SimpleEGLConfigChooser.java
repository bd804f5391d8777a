/*
 * Asks EGL for 8 bits each of red, green and blue and the renderable type for the requested ES
 * version, and returns the first match or throws.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses the first 8-bit RGB config that EGL offers, renderable by the given ES version.
 */
class SimpleEGLConfigChooser implements EGLConfigChooser {

    private static final int EGL_OPENGL_ES_BIT = 1;
    /**
     * Renderable-type bits for ES 1.x and ES 2.0 configs.
     */
    private static final int EGL_OPENGL_ES2_BIT = 4;

    private final int[] mConfigSpec;

    SimpleEGLConfigChooser(int eglContextClientVersion) {
        mConfigSpec = new int[]{
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE,
                eglContextClientVersion == 2 ? EGL_OPENGL_ES2_BIT : EGL_OPENGL_ES_BIT,
                EGL10.EGL_NONE};
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfig = new int[1];
        // Asks for at most one config; a false return and zero matches both throw, so callers
        // never get null.
        if (!egl.eglChooseConfig(display, mConfigSpec, configs, 1, numConfig) || numConfig[0] == 0) {
            throw new IllegalArgumentException("No EGL config matches the spec");
        }
        return configs[0];
    }

}
