package com.ixvoro.a3d.backgrounds.live.parallax;

import javax.microedition.khronos.opengles.GL;

/**
 * Used to wrap a GL to return another GL.
 */
interface GLWrapper {

    /**
     * Implementations may return gl itself or an object that delegates to it.
     */
    GL wrap(GL gl);

}
