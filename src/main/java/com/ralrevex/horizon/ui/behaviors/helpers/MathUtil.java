package com.ralrevex.horizon.ui.behaviors.helpers;

/** Small maths for the scroll behaviours. */
public final class MathUtil {
    private MathUtil() {
    }

    /** Logarithm of value to the given base. */
    public static double log(double value, double base) {
        return Math.log(value) / Math.log(base);
    }

    /** Where value lies between min and max, as 0..1, cut at both borders. */
    public static float progressForceCutBorder(float min, float max, float value) {
        if (max <= min) {
            return value < min ? 0f : 1f;
        }
        return Math.max(0f, Math.min(1f, (value - min) / (max - min)));
    }
}
