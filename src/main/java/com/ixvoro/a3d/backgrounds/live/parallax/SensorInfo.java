/*
 * Turns rotation-vector events into azimuth and pitch in degrees and passes them, with a text
 * line, to one listener. onResume and onPause register and unregister it with the sensor manager,
 * so events arrive only between the two calls.
 */
package com.ixvoro.a3d.backgrounds.live.parallax;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.Locale;

/**
 * Reads the device's rotation and hands azimuth and pitch in degrees to its listener.
 */
public class SensorInfo implements SensorEventListener {

    public interface SensorCustomEventListener {
        void sensorChanged(float azimuth, float pitch, String orientation);
    }

    private final SensorManager mSensorManager;
    /**
     * This array and the next are reused for each event, so nothing is allocated per reading.
     */
    private final float[] mRotationMatrix = new float[9];
    private final float[] mOrientation = new float[3];
    private SensorCustomEventListener mSensorCustomEventListener;

    public SensorInfo(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setSensorCustomEventListener(SensorCustomEventListener listener) {
        mSensorCustomEventListener = listener;
    }

    public void onResume() {
        mSensorManager.registerListener(this,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void onPause() {
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
        // getOrientation fills azimuth, pitch and roll in radians; roll, at index 2, is not passed
        // on.
        SensorManager.getOrientation(mRotationMatrix, mOrientation);
        float azimuth = (float) Math.toDegrees(mOrientation[0]);
        float pitch = (float) Math.toDegrees(mOrientation[1]);
        if (mSensorCustomEventListener != null) {
            // Locale.US keeps the digits and signs the same on every device; %.0f rounds, so for
            // example 12.6 degrees shows as 13.
            mSensorCustomEventListener.sensorChanged(azimuth, pitch,
                    String.format(Locale.US, "azimuth %.0f°, pitch %.0f°", azimuth, pitch));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
