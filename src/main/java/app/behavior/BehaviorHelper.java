package app.behavior;

/**
 * Default answers of BehaviorHost: no screen name of its own, analytics enabled.
 */
public final class BehaviorHelper {

    private BehaviorHelper() {
    }

    public static String getScreenName(BehaviorHost host) {
        return null;
    }

    public static boolean isAnalyticsEnabled(BehaviorHost host) {
        return true;
    }
}
