package app.section;

/**
 * Default answers of SectionPage: a page is tracked under its section title.
 */
public final class SectionPageDefaults {
    private SectionPageDefaults() {
    }

    public static String getAnalyticsName(SectionPage page) {
        return page.getSectionTitle();
    }

    public static boolean isAnalyticsEnabled(SectionPage page) {
        return true;
    }
}
