package com.ralrevex.horizon.ui.util;

/**
 * Compares float values that come out of animations (drawer slide offsets), where exact equality
 * is not to be relied on.
 */
public final class FloatNumberComporation {
    /** Guess: the largest difference still counted as equal. */
    private static final float EPSILON = 0.00001f;

    private FloatNumberComporation() {
    }

    public static boolean nearlyEqual(float a, float b) {
        return a == b || Math.abs(a - b) < EPSILON;
    }
}
