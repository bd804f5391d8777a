/*
 * Live wallpaper service that builds each renderer from the picture saved by the preview screen's
 * set button, read from default shared preferences.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;

import com.ixvoro.a3d.backgrounds.live.parallax.utils.PhotoLocationUtils;

public class MainWallpaperService extends OpenGLES2WallpaperService {

    @Override
    GLSurfaceView.Renderer getNewRenderer() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Falls back to the city thumbnail id when nothing has been saved yet, matching the
        // preview screen's default.
        int chosenDrawableId = sp.getInt(WallpaperChooserActivity.EXTRA_CHOSEN_WALLPAPER, R.drawable.thumb_city);
        PictureInfo pictureInfo = PhotoLocationUtils.getSelectedPictureInfo(chosenDrawableId);
        return new OpenGLRenderer(this, pictureInfo);
    }
}
