package util;

/** Small float helpers for the drawables' animations. */
public final class MathHelper {
    private MathHelper() {
    }

    /** (to - from) * fraction + base: the value a fraction of the way from {@code from} to {@code to}, added to base. */
    public static float interpolate(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
}
