/*
 * Drives MainActivity and WallpaperChooserActivity under Robolectric on a device that reports ES
 * 2.0 and has a rotation sensor, set up before each test. Tests start the preview with a chosen
 * drawable through the intent extra and give its GLSurfaceView a surface until the GL thread
 * swaps. They read recorded draw calls and matrices from RecordingShadowGLES20 and the swap count
 * from EGLContext. They check per-frame layer draws, the exit without ES 2.0, sensor-driven
 * parallax, the rotate hint, the set button and each thumbnail's layer data.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixvoro.a3d.backgrounds.live.parallax.utils.PhotoLocationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ConfigurationInfo deviceConfiguration = new ConfigurationInfo();
    private final Sensor rotation = ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR);

    @Before
    public void giveTheDeviceEs2AndARotationSensor() {
        // 0x20000 puts major version 2 in the upper 16 bits and minor 0 in the lower, as
        // ConfigurationInfo encodes it.
        deviceConfiguration.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(deviceConfiguration);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(rotation);
    }

    private MainActivity start(int chosenDrawableId) {
        Intent intent = new Intent(app, MainActivity.class).putExtra("extra.chosen.preferences", chosenDrawableId);
        // setup drives the activity through create, start and resume before the test acts.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Gives the preview a surface until its GL thread has finished a frame. */
    private static void drawFrames(GLSurfaceView view) throws InterruptedException {
        // Swaps are compared with their count on entry, since earlier tests and threads may
        // already have swapped.
        int swaps = EGLContext.swapCount();
        view.surfaceCreated(view.getHolder());
        view.surfaceChanged(view.getHolder(), PixelFormat.RGBA_8888, 480, 800);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls with a ten-second cap, so a thread that never draws fails the test instead of
        // hanging it.
        while (EGLContext.swapCount() == swaps) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(5);
        }
        // Takes the surface away again, so each call starts from no surface.
        view.surfaceDestroyed(view.getHolder());
    }

    @Test
    public void previewDrawsEveryLayerOfTheChosenPictureInEachFrame() throws InterruptedException {
        GLSurfaceView view = start(R.drawable.thumb_city).findViewById(R.id.surface_view);
        int draws = RecordingShadowGLES20.draws.get();
        int swaps = EGLContext.swapCount();

        drawFrames(view);

        int frames = EGLContext.swapCount() - swaps;
        assertTrue(frames > 0);
        // thumb_city draws three layers, so each swapped frame must add exactly three draws; for
        // example 4 frames must add 12.
        assertEquals(3 * frames, RecordingShadowGLES20.draws.get() - draws);
    }

    @Test
    public void withoutEs2ThePreviewSaysSoAndCloses() {
        deviceConfiguration.reqGlEsVersion = 0;
        // Only create is driven; the assertions expect the activity to toast and finish from it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertEquals("OpenGL ES 2.0 is not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tiltShowsItsTextAndShiftsNearerLayersMore() throws InterruptedException {
        MainActivity activity = start(R.drawable.thumb_city);
        GLSurfaceView view = activity.findViewById(R.id.surface_view);
        drawFrames(view);
        // The renderer draws far to near, so these are the last frame's three matrices with the
        // far layer first.
        List<float[]> straight = RecordingShadowGLES20.lastMatrices(3);

        // The values only have to move the eye off the axis.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(rotation)
                        .setValues(new float[]{0.2f, 0.1f, 0.3f}).setTimestamp(1L).build());
        drawFrames(view);
        List<float[]> tilted = RecordingShadowGLES20.lastMatrices(3);

        String text = ((TextView) activity.findViewById(R.id.orientation_text_view)).getText().toString();
        assertTrue(text, text.matches("azimuth -?\\d+°, pitch -?\\d+°"));
        float previousShift = 0f;
        for (int layer = 0; layer < 3; layer++) {
            // The layer's centre in normalized device coordinates is the matrix's last column.
            float[] before = straight.get(layer);
            float[] after = tilted.get(layer);
            // Dividing x and y by w gives each layer centre in normalized device coordinates; the
            // shift is how far it moved between the two frames.
            float shift = (float) Math.hypot(after[12] / after[15] - before[12] / before[15],
                    after[13] / after[15] - before[13] / before[15]);
            // Each nearer layer must move strictly further than the one before; the first compares
            // against 0, so it must move at all.
            assertTrue("layer " + layer + " shifts " + shift, shift > previousShift);
            previousShift = shift;
        }
    }

    @Test
    public void rotateHintFadesAwayOnTheFirstFiveStartsOnly() {
        for (int start = 1; start <= 5; start++) {
            View hint = start(R.drawable.thumb_city).findViewById(R.id.rotate_image_view);
            assertEquals(View.VISIBLE, hint.getVisibility());
            // Runs five seconds of main-looper time so the fade can finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(View.GONE, hint.getVisibility());
        }
        // The sixth start shows the hint already gone.
        View hint = start(R.drawable.thumb_city).findViewById(R.id.rotate_image_view);
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void tappingThePreviewTogglesTheSetButton() {
        MainActivity activity = start(R.drawable.thumb_city);
        View setButton = activity.findViewById(R.id.set_button);

        // Each tap flips the button between visible and invisible.
        activity.findViewById(R.id.surface_view).performClick();
        assertEquals(View.INVISIBLE, setButton.getVisibility());
        activity.findViewById(R.id.surface_view).performClick();
        assertEquals(View.VISIBLE, setButton.getVisibility());
    }

    @Test
    public void setSavesThePictureAndOpensTheLiveWallpaperPicker() {
        MainActivity activity = start(R.drawable.thumb_moon);

        activity.findViewById(R.id.set_button).performClick();

        // The id is stored under the same key the intent carried, the key MainWallpaperServiceTest
        // writes for the service.
        assertEquals(R.drawable.thumb_moon, PreferenceManager.getDefaultSharedPreferences(app)
                .getInt("extra.chosen.preferences", 0));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        assertEquals(new ComponentName(app, MainWallpaperService.class),
                picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void everyThumbnailHasALayerForEachLeadingNonZeroEntryOfEachHalf() {
        ListAdapter thumbnails = ((GridView) Robolectric.setupActivity(WallpaperChooserActivity.class)
                .findViewById(R.id.images_grid_view)).getAdapter();
        for (int position = 0; position < thumbnails.getCount(); position++) {
            PictureInfo info = PhotoLocationUtils.getSelectedPictureInfo((Integer) thumbnails.getItem(position));
            // half is 0 for the scales and 6 for the depths; the loop counts non-zero entries from
            // the start of each six-entry half, so {1.2, 1.1, 1, 0, 0, 0} gives 3, which must
            // equal the number of textures.
            for (int half = 0; half < 12; half += 6) {
                int leading = 0;
                while (leading < 6 && info.xiYi[half + leading] != 0f) {
                    leading++;
                }
                assertEquals("thumbnail " + position, info.textureIds.length, leading);
            }
        }
    }
}
