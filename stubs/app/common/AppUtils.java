// The random helpers of the Kotlin runtime (kotlin.random.RandomKt) under the app's name.
package app.common;

public final class AppUtils {
    private AppUtils() {
    }

    /** The index of the highest set bit (fastLog2). */
    public static int floorLog2(int value) {
        return 31 - Integer.numberOfLeadingZeros(value);
    }

    public static int floorLog2(long value) {
        return 63 - Long.numberOfLeadingZeros(value);
    }

    /** The message of an empty random range (boundsErrorMessage). */
    public static String randomRangeMessage(Object from, Object until) {
        return "Random range is empty: [" + from + ", " + until + ").";
    }
}
