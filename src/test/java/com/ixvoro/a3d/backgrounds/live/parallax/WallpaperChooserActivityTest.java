/*
 * Checks, under Robolectric, the wallpaper chooser screen: its grid holds twelve cells whose size
 * and spacing follow the grid's width, tapping a cell starts MainActivity with that picture's
 * drawable id, and a back press shows a rating prompt until the user has rated. The test class's
 * fields give each test a freshly set-up activity and its grid.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WallpaperChooserActivityTest {

    /**
     * JUnit builds a new instance of this class for each test, so every test starts from its own
     * created and resumed activity.
     */
    private final WallpaperChooserActivity activity = Robolectric.setupActivity(WallpaperChooserActivity.class);
    private final MyGridView grid = activity.findViewById(R.id.images_grid_view);

    @Test
    public void gridSizesItsTwelveCellsFromItsWidth() {
        // Laying the grid out at a 1080-pixel width is what sets the cell size and spacing checked
        // below.
        grid.layout(0, 0, 1080, 1920);

        assertEquals(12, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals(490, cell.getLayoutParams().width);
        assertEquals(868, cell.getLayoutParams().height);
        assertEquals(98, grid.getRequestedHorizontalSpacing());
        assertEquals(98, grid.getVerticalSpacing());
    }

    @Test
    public void tappingACellStartsThePreviewOfItsPicture() {
        // Position 1 is the second cell, which the next assertion expects to map to the moon
        // picture.
        grid.performItemClick(null, 1, 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(R.drawable.thumb_moon, started.getIntExtra("extra.chosen.preferences", 0));
    }

    @Test
    public void backAsksForARatingUntilTheUserHasRated() {
        activity.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertFalse(activity.isFinishing());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button's click reaches its listener through a posted message, so the main
        // looper must run before the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ixvoro.a3d.backgrounds.live.parallax", store.getDataString());

        // Once the user has rated, back closes the chooser instead of asking again.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatingPromptsOtherButtonClosesTheChooser() {
        activity.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
