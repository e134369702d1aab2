package app.player2;

import com.google.android.exoplayer2.util.Util;

/**
 * ExoPlayer's Util under the app's short name: V is the device's API level (and, as a
 * method, areEqual), I and B its binary searches, K its lower-casing.
 */
public final class e0_2 {
    public static final int V = Util.SDK_INT;

    private e0_2() {
    }

    /** Util.areEqual. */
    public static boolean V(Object a, Object b) {
        return Util.areEqual(a, b);
    }

    /** Util.binarySearchCeil. */
    public static int I(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchCeil(array, value, inclusive, stayInBounds);
    }

    /** Util.binarySearchFloor. */
    public static int B(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    /** Util.normalizeLanguageCode. */
    public static String u(String language) {
        return Util.normalizeLanguageCode(language);
    }

    /** Util.toLowerInvariant (lower case in the US locale; null stays null). */
    public static String K(String text) {
        return text == null ? null : text.toLowerCase(java.util.Locale.US);
    }
}
