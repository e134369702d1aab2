package app.behavior;

/**
 * A fragment whose content, toolbar and search modes come from its PageBehavior. BehaviorHelper
 * holds the default analytics answers.
 */
public interface BehaviorHost {
    int getContentMode();

    int getToolbarMode();

    int getSearchMode();

    int getNumberOfColumns();

    String getScreenName();

    boolean isAnalyticsEnabled();
}
