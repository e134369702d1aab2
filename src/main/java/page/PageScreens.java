package page;

/**
 * Default answers of PageScreen: back does not leave the screen, and it has no screen name of its
 * own.
 */
public final class PageScreens {

    private PageScreens() {
    }

    public static boolean isBackEnabled(PageScreen screen) {
        return false;
    }

    public static String getScreenName(PageScreen screen) {
        return null;
    }
}
