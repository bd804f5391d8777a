/*
 * Runs the live wallpaper's engine by hand under Robolectric, calling its callbacks in the order
 * the system would. Checks drawing, the pause while hidden, and that destroying the engine ends
 * its GL thread, also when no window surface can be made.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.microedition.khronos.egl.EGLContext;

@RunWith(RobolectricTestRunner.class)
public class MainWallpaperServiceTest {

    @Test
    public void drawsTheSavedPictureWhileVisibleAndEndsItsThreadWhenDestroyed() throws InterruptedException {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("extra.chosen.preferences", R.drawable.thumb_moon).commit();
        WallpaperService.Engine engine = Robolectric.setupService(MainWallpaperService.class).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        int draws = RecordingShadowGLES20.draws.get();
        int swaps = EGLContext.swapCount();

        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
        long deadline = System.currentTimeMillis() + 10000;
        // At least three swaps show the thread keeps drawing while visible, not just once.
        while (EGLContext.swapCount() - swaps < 3) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
        engine.onVisibilityChanged(false);
        // The pause lets a frame already under way finish before counting; each frame must have
        // drawn both layers of thumb_moon.
        Thread.sleep(100);
        int frames = EGLContext.swapCount() - swaps;
        assertEquals(2 * frames, RecordingShadowGLES20.draws.get() - draws);
        Thread.sleep(100);
        // No new swaps in the next 100 ms show that a hidden engine waits instead of drawing.
        assertEquals(frames, EGLContext.swapCount() - swaps);

        engine.onDestroy();
        // requestExitAndWait joins the thread, so once onDestroy returns no thread with its name
        // may remain.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            assertFalse(thread.getName().equals("GLWallpaperThread"));
        }
    }

    @Test
    public void aWindowThatCanTakeNoSurfaceDrawsNothingAndTheEngineStillEnds() throws InterruptedException {
        WallpaperService.Engine engine = Robolectric.setupService(MainWallpaperService.class).onCreateEngine();
        SurfaceHolder holder = engine.getSurfaceHolder();
        // With the holder's surface released, the test expects window-surface creation to fail, so
        // the thread drops the holder and waits.
        holder.getSurface().release();
        int swaps = EGLContext.swapCount();

        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
        Thread.sleep(100);
        // onDestroy runs on its own thread with a five-second join, so a hang shows as a failed
        // assertion instead of a stuck test.
        Thread destroy = new Thread(engine::onDestroy);
        destroy.start();
        destroy.join(5000);

        assertFalse(destroy.isAlive());
        assertEquals(swaps, EGLContext.swapCount());
    }
}
