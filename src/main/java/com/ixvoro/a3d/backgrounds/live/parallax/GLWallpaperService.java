/*
 * Runs a wallpaper engine's drawing on a thread of its own that alone touches EGL. setRenderer
 * starts a GLThread, and the engine's surface, size, visibility and destroy callbacks only hand
 * state to it under its lock and wake it. The thread makes the display, config and context once.
 * It then waits while it has no holder or is hidden, makes a window surface when it has none, and
 * calls the renderer before each swap. Losing the holder makes it destroy its surface, and
 * onSurfaceDestroyed and onDestroy both block until the thread has acted.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Wallpaper service whose engines draw with a GLSurfaceView.Renderer on a GL thread of their own,
 * set up through this package's EGL parts.
 */
public abstract class GLWallpaperService extends WallpaperService {

    /**
     * Every callback below forwards to mGLThread, so setRenderer has to run before the system
     * delivers surface or visibility callbacks; OpenGLES2Engine calls it from onCreate.
     */
    public class GLEngine extends Engine {

        private GLThread mGLThread;
        /**
         * Read on the GL thread each time a window surface is made, to wrap the context's GL
         * before it reaches the renderer.
         */
        private GLWrapper mGLWrapper;
        /**
         * Read by the thread as soon as it starts, so it must be set before setRenderer; 2 picks
         * an ES 2.0 config in SimpleEGLConfigChooser, and any other value picks ES 1.x.
         */
        private int mEGLContextClientVersion;

        public void setGLWrapper(GLWrapper glWrapper) {
            mGLWrapper = glWrapper;
        }

        public void setEGLContextClientVersion(int version) {
            mEGLContextClientVersion = version;
        }

        /**
         * Starts the GL thread that draws with the renderer.
         */
        public void setRenderer(GLSurfaceView.Renderer renderer) {
            // The thread starts with no holder and not visible, so it only sets up EGL and then
            // waits until the callbacks supply both.
            mGLThread = new GLThread(renderer);
            mGLThread.start();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            mGLThread.setVisible(visible);
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mGLThread.setSurface(holder);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            mGLThread.setSize(width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // A null holder blocks here until the thread has destroyed its EGL surface, so the
            // surface is gone before the window is.
            mGLThread.setSurface(null);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            mGLThread.requestExitAndWait();
        }

        /**
         * Draws frame after frame while it has a surface and is visible. Its fields are guarded by
         * the thread's own lock, and only the thread itself touches EGL.
         */
        private class GLThread extends Thread {

            private final GLSurfaceView.Renderer mRenderer;
            private final EGLContextFactory mEGLContextFactory = new DefaultContextFactory();
            private final EGLWindowSurfaceFactory mEGLWindowSurfaceFactory = new DefaultWindowSurfaceFactory();
            private SurfaceHolder mHolder;
            private EGLSurface mEglSurface;
            private boolean mVisible;
            private boolean mExit;
            /**
             * Set by setSize and cleared when the thread reads the size, so each resize reaches
             * onSurfaceChanged once.
             */
            private boolean mSizeChanged;
            private int mWidth;
            private int mHeight;

            GLThread(GLSurfaceView.Renderer renderer) {
                super("GLWallpaperThread");
                mRenderer = renderer;
            }

            synchronized void setVisible(boolean visible) {
                mVisible = visible;
                notifyAll();
            }

            synchronized void setSize(int width, int height) {
                mWidth = width;
                mHeight = height;
                mSizeChanged = true;
                notifyAll();
            }

            /**
             * A null holder makes the thread let go of its EGL surface; this waits until it has.
             */
            synchronized void setSurface(SurfaceHolder holder) {
                mHolder = holder;
                notifyAll();
                try {
                    // releaseSurface clears mEglSurface and calls notifyAll to end this wait;
                    // isAlive stops the caller from waiting on a thread that has ended.
                    while (holder == null && mEglSurface != null && isAlive()) {
                        wait();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            void requestExitAndWait() {
                // The flag is set under the lock so the woken thread sees it, but join runs
                // outside it, because the thread needs the lock to leave its loop and release its
                // surface.
                synchronized (this) {
                    mExit = true;
                    notifyAll();
                }
                try {
                    join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }

            @Override
            public void run() {
                EGL10 egl = (EGL10) EGLContext.getEGL();
                EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                egl.eglInitialize(display, new int[2]);
                // Config and context live until the thread ends; surfaces come and go against
                // them.
                EGLConfig config = new SimpleEGLConfigChooser(mEGLContextClientVersion).chooseConfig(egl, display);
                EGLContext context = mEGLContextFactory.createContext(egl, display, config, mEGLContextClientVersion);
                GL10 gl = null;
                boolean rendererCreated = false;
                try {
                    while (true) {
                        boolean sizeChanged;
                        int width;
                        int height;
                        synchronized (this) {
                            // Hidden with a holder keeps the surface and only waits; losing the
                            // holder also releases the surface, which wakes a setSurface(null)
                            // caller.
                            while (!mExit && (mHolder == null || !mVisible)) {
                                if (mHolder == null && mEglSurface != null) {
                                    releaseSurface(egl, display);
                                }
                                wait();
                            }
                            if (mExit) {
                                return;
                            }
                            // Size is copied under the lock, so the renderer, called outside it,
                            // sees one consistent width and height.
                            sizeChanged = mSizeChanged;
                            mSizeChanged = false;
                            width = mWidth;
                            height = mHeight;
                            if (mEglSurface == null) {
                                mEglSurface = mEGLWindowSurfaceFactory.createWindowSurface(egl, display, config, mHolder);
                                if (mEglSurface == null) {
                                    // This holder takes no surface: wait for the next one.
                                    mHolder = null;
                                    continue;
                                }
                                egl.eglMakeCurrent(display, mEglSurface, mEglSurface, context);
                                GL contextGl = context.getGL();
                                gl = (GL10) (mGLWrapper != null ? mGLWrapper.wrap(contextGl) : contextGl);
                                // A new surface always gets onSurfaceChanged with the current
                                // size, even if setSize came before it.
                                sizeChanged = true;
                            }
                        }
                        // Runs once per thread, not per surface: the context outlives surface
                        // changes, so what the renderer made in it stays valid.
                        if (!rendererCreated) {
                            mRenderer.onSurfaceCreated(gl, config);
                            rendererCreated = true;
                        }
                        if (sizeChanged) {
                            mRenderer.onSurfaceChanged(gl, width, height);
                        }
                        // Drawing and swapping run without the lock, so callbacks on other threads
                        // are not held up by a frame.
                        mRenderer.onDrawFrame(gl);
                        egl.eglSwapBuffers(display, mEglSurface);
                    }
                } catch (InterruptedException e) {
                    // An interrupt ends the thread like an exit request.
                } finally {
                    // Held because releaseSurface calls notifyAll, which needs the monitor; this
                    // also wakes any setSurface(null) caller.
                    synchronized (this) {
                        if (mEglSurface != null) {
                            releaseSurface(egl, display);
                        }
                    }
                    mEGLContextFactory.destroyContext(egl, display, context);
                    egl.eglTerminate(display);
                }
            }

            private void releaseSurface(EGL10 egl, EGLDisplay display) {
                // Unbinds the context first so the surface is no longer current when destroyed;
                // callers must hold the thread's lock.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                mEGLWindowSurfaceFactory.destroySurface(egl, display, mEglSurface);
                mEglSurface = null;
                notifyAll();
            }
        }
    }
}
