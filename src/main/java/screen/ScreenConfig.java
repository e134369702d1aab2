package screen;

/**
 * How a content screen is laid out (columns, span, default tab, page type) and reported to
 * analytics. ScreenConfigDefaults holds the default analytics answers.
 */
public interface ScreenConfig {
    int getNumberOfColumns();

    int getDefaultTabIndex();

    int getSpanCount();

    int getPageType();

    boolean isAnalyticsEnabled();

    String getScreenName();
}
