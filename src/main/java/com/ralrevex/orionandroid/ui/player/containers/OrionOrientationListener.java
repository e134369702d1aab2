/*
 * Wraps the accelerometer. The constructor looks up the sensor and creates the sensor listener,
 * enable and disable register and unregister it, and subclasses get readings through
 * onOrientationChanged. The enabled flag turns repeated enable or disable calls into no-ops, and
 * without an accelerometer both do nothing.
 */
package com.ralrevex.orionandroid.ui.player.containers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import unnamed.OrientationSensorListener;

/**
 * Tracks the device orientation from the accelerometer, including upside-down positions.
 */
public abstract class OrionOrientationListener {

    public static final int ORIENTATION_UNKNOWN = -1;

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener sensorListener;

    /**
     * Passed as the sampling rate to registerListener, for example
     * SensorManager.SENSOR_DELAY_NORMAL.
     */
    private int sensorDelay;
    private OrionOrientationListener$Orientation orientation = OrionOrientationListener$Orientation.ORIENTATION_UNKNOWN;
    private boolean enabled = false;

    public OrionOrientationListener(Context context, int rate) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorDelay = rate;

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            // Left null when there is no accelerometer; enable and disable check sensor first, so
            // it is never used null.
            sensorListener = new OrientationSensorListener(this);
        }
    }

    public void enable() {
        if (sensor != null && !enabled) {
            sensorManager.registerListener(sensorListener, sensor, sensorDelay);
            enabled = true;
        }
    }

    public void disable() {
        if (sensor != null && enabled) {
            sensorManager.unregisterListener(sensorListener);
            enabled = false;
        }
    }

    public abstract void onOrientationChanged(OrionOrientationListener$Orientation orientation, float accel);
}
