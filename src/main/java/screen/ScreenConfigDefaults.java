package screen;

/**
 * Default answers of ScreenConfig: analytics enabled, no screen name of its own.
 */
public final class ScreenConfigDefaults {

    private ScreenConfigDefaults() {
    }

    public static boolean isAnalyticsEnabled(ScreenConfig config) {
        return true;
    }

    public static String getScreenName(ScreenConfig config) {
        return null;
    }
}
