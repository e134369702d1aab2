package com.ralrevex.horizon.ui.behaviors.helpers;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.ViewConfiguration;

/** Distance a fling of a given velocity travels, by the platform scroller's spline formula. */
public class FlingDistanceHelper {
    private static final float INFLEXION = 0.35f;
    private static final double DECELERATION_RATE = Math.log(0.78) / Math.log(0.9);
    private final float friction = ViewConfiguration.getScrollFriction();
    private final float physicalCoeff;

    public FlingDistanceHelper(Context context) {
        float ppi = context.getResources().getDisplayMetrics().density * 160f;
        physicalCoeff = SensorManager.GRAVITY_EARTH * 39.37f * ppi * 0.84f;
    }

    public double getSplineFlingDistance(float velocity) {
        double l = Math.log(INFLEXION * Math.abs(velocity) / (friction * physicalCoeff));
        return friction * physicalCoeff * Math.exp(DECELERATION_RATE / (DECELERATION_RATE - 1.0) * l);
    }
}
