/*
 * Preview screen that renders the chosen wallpaper picture with OpenGL ES 2.0 and turns sensor
 * azimuth and pitch into view changes. onCreate reads the drawable id from the launching intent,
 * builds the renderer from its PictureInfo and routes clicks and sensor events to this activity.
 * The set button stores that id in default shared preferences, where MainWallpaperService reads
 * it, and then opens the system live wallpaper screen. onPause and onResume forward to the GL view
 * and the sensor helper, so both stop and restart with the activity.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvoro.a3d.backgrounds.live.parallax.utils.PhotoLocationUtils;

public class MainActivity extends Activity implements View.OnClickListener, SensorInfo.SensorCustomEventListener {

    /**
     * Preference key counting how many launches have shown the rotate hint; the hint stops after
     * five.
     */
    private static final String PREF_HINT_SHOWN_COUNT = "tint.hint.shown.count";

    /**
     * Drawable resource id of the picture being previewed, which the set button saves.
     */
    private int mChosenDrawableId;
    private GLSurfaceView mGlSurfaceView;
    private OpenGLRenderer mOpenGLRenderer;
    private SharedPreferences mPreferences;

    private SensorInfo mSensorInfo;
    private TextView mOrientationTextView;

    // This method is called when the activity is created
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Check if OpenGL ES 2.0 is supported on the current device
        if (!supportES2()) {
            Toast.makeText(this, "OpenGL ES 2.0 is not supported", Toast.LENGTH_LONG).show();
            // finish followed by return skips all later setup, so no views, renderer or sensor
            // helper are created on devices without ES 2.0.
            finish();
            return;
        }


        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // Set the layout to be used by this Activity
        setContentView(R.layout.activity_main);

        // Initialize the OpenGL SurfaceView
        mGlSurfaceView = findViewById(R.id.surface_view);
        mOrientationTextView = findViewById(R.id.orientation_text_view);
        mSensorInfo = new SensorInfo(this);
        mSensorInfo.setSensorCustomEventListener(this);

        // Set the OpenGL ES version
        mGlSurfaceView.setEGLContextClientVersion(2);


        // Falls back to the city thumbnail when the intent carries no choice, the same default the
        // wallpaper service uses.
        mChosenDrawableId = getIntent().getIntExtra(WallpaperChooserActivity.EXTRA_CHOSEN_WALLPAPER, R.drawable.thumb_city);
        PictureInfo selectedPictureInfo = PhotoLocationUtils.getSelectedPictureInfo(mChosenDrawableId);

        findViewById(R.id.set_button).setOnClickListener(this);


        // Created after setEGLContextClientVersion(2), because GLSurfaceView needs the version
        // before setRenderer; the field lets sensorChanged reach the renderer.
        mOpenGLRenderer = new OpenGLRenderer(this, selectedPictureInfo);
        // Set the renderer associated with this view
        mGlSurfaceView.setRenderer(mOpenGLRenderer);
        // Clicks on the GL view share onClick with the set button and are told apart by view id.
        mGlSurfaceView.setOnClickListener(this);


        int hintShownCount = mPreferences.getInt(PREF_HINT_SHOWN_COUNT, 0);
        // Stored counts 0 to 4 play the fade hint and save count + 1; a stored 4 plays it once
        // more and saves 5, after which the hint is hidden at once.
        if (hintShownCount < 5) {

            Animation alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_anim);
            findViewById(R.id.rotate_image_view).startAnimation(alphaAnimation);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the hint once its fade ends, so it no longer covers the preview.
                    findViewById(R.id.rotate_image_view).setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt(PREF_HINT_SHOWN_COUNT, hintShownCount + 1);
            // commit writes synchronously, so the new count is stored before setup goes on.
            editor.commit();
        }else {
            findViewById(R.id.rotate_image_view).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView needs these lifecycle calls to pause and resume its render thread.
        mGlSurfaceView.onPause();
        mSensorInfo.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGlSurfaceView.onResume();
        mSensorInfo.onResume();
    }

    private boolean supportES2() {
        ActivityManager am = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
        ConfigurationInfo configurationInfo = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so this passes for ES 2.0
        // or newer.
        return (configurationInfo.reqGlEsVersion >= 0x00020000);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.set_button:
                SharedPreferences.Editor editor = mPreferences.edit();
                // Stores the id under the same key as the intent extra, which MainWallpaperService
                // reads when it builds a renderer.
                editor.putInt(WallpaperChooserActivity.EXTRA_CHOSEN_WALLPAPER, mChosenDrawableId);
                editor.commit();
                Intent intent = new Intent();

                // API 16 and up can open the preview of this app's wallpaper service directly;
                // older releases only offer the general live wallpaper chooser.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    //Jelly Bean and more
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

                    // The service's package and canonical class name form the component that the
                    // system preview opens.
                    String packageName = MainWallpaperService.class.getPackage().getName();
                    String canonicalName=MainWallpaperService.class.getCanonicalName();

                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                            new ComponentName(packageName,canonicalName));

            }else{
                    //Less than Jelly Bean
                    intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                }
                startActivity(intent);

                break;

            case R.id.surface_view:
                // Tapping the preview toggles the set button; INVISIBLE keeps its layout space, so
                // nothing shifts.
                if(findViewById(R.id.set_button).getVisibility()==View.VISIBLE){
                     findViewById(R.id.set_button).setVisibility(View.INVISIBLE);
                }else {
                    findViewById(R.id.set_button).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void sensorChanged(float azimuth, float pitch, String orientation) {
        mOrientationTextView.setText(orientation);
        // Roll is fixed at 0, so only azimuth and pitch from the sensor move the renderer's view.
        mOpenGLRenderer.changeViewMatrix(azimuth, pitch, 0f);
    }
}
