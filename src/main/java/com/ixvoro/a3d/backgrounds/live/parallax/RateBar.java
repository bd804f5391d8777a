/*
 * Shows a rating dialog unless a preference records that the user chose to rate; choosing rate
 * stores that flag and opens the app's store page, choosing exit finishes the activity.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Asks the user to rate the app until they have opened its store page once.
 */
public class RateBar {

    private static final String PREF_RATED = "rate.bar.rated";

    private final Activity mActivity;
    private final SharedPreferences mPreferences;

    public RateBar(Activity activity) {
        mActivity = activity;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    /**
     * Shows the prompt and returns true, or returns false once the user has rated.
     */
    public boolean show() {
        // A missing preference counts as not rated.
        if (mPreferences.getBoolean(PREF_RATED, false)) {
            return false;
        }
        new AlertDialog.Builder(mActivity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is written before the store opens, so the prompt does not come
                        // back even if the user leaves the store without rating.
                        mPreferences.edit().putBoolean(PREF_RATED, true).commit();
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + mActivity.getPackageName())));
                    }
                })
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exit closes the host activity, not just the dialog, and leaves the flag
                        // unset, so the prompt returns next time.
                        mActivity.finish();
                    }
                })
                .show();
        // True only means the dialog was shown, not that the user rated.
        return true;
    }
}
