/*
 * Creates and destroys EGL contexts and requests a given client API version through the context
 * attribute list.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

class DefaultContextFactory implements EGLContextFactory {
    private int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    DefaultContextFactory() {

    }

    public EGLContext createContext(EGL10 egl, EGLDisplay display,
                                    EGLConfig config, int version) {

        int[] attrib_list = {EGL_CONTEXT_CLIENT_VERSION, version,
                EGL10.EGL_NONE};

        // A version of 0 passes no attribute list, so EGL uses its default; otherwise the list is
        // key, value and the EGL_NONE terminator.
        return egl
                .eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT,
                        version != 0 ? attrib_list : null);
    }

    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        egl.eglDestroyContext(display, context);
    }

}
