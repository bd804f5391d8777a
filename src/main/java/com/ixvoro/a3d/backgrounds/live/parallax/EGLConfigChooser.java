/*
 * Contract for picking one EGLConfig from those a display offers, given the EGL instance.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

interface EGLConfigChooser {

    EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);

}
