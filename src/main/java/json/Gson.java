package json;

/**
 * The app's Gson as its number adapters use it: the check run before a floating-point value is
 * written.
 */
public final class Gson {
    private Gson() {
    }

    /** JSON has no NaN or infinity, so those values are refused. */
    public static void checkValidFloatingPoint(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
        }
    }
}
