/*
 * Supplies engines that ask for an ES 2.0 context and draw with a new renderer from getNewRenderer
 * for each engine.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;

/**
 * GL wallpaper whose engine draws with an OpenGL ES 2.0 renderer from getNewRenderer.
 */
public abstract class OpenGLES2WallpaperService extends GLWallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new OpenGLES2Engine();
    }

    abstract GLSurfaceView.Renderer getNewRenderer();

    class OpenGLES2Engine extends GLEngine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Set before setRenderer because the GL thread reads the version as soon as it starts.
            setEGLContextClientVersion(2);
            setRenderer(getNewRenderer());
        }
    }
}
