package app.tablet;

/**
 * Default answers of TabletModeAware: no title text of its own, and the title is not hidden.
 */
public final class TabletModeUtils {

    private TabletModeUtils() {
    }

    public static String titleOf(TabletModeAware screen) {
        return null;
    }

    public static boolean isHidden(TabletModeAware screen) {
        return false;
    }
}
