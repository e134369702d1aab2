package ui.accessibility;

/**
 * Default answers of AccessibleScreen: no empty message of its own, and no empty state shown.
 */
public final class AccessibleScreenDefaults {

    private AccessibleScreenDefaults() {
    }

    public static String getEmptyMessage(AccessibleScreen screen) {
        return null;
    }

    public static boolean isEmptyStateVisible(AccessibleScreen screen) {
        return false;
    }
}
