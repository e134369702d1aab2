/*
 * Holds a shared, mutable array of four interpolator name strings.
 */
package app.animation2;

public class Interpolators {
    public static String[] interpolatorNames = new String[]{
            "standard",
            "accelerate",
            "decelerate",
            "linear"
    };
}
