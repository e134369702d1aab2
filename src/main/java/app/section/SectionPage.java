package app.section;

/**
 * A page of the saved-content section: its title, layout (column and span counts, header type,
 * page mode) and its analytics name. SectionPageDefaults holds the default answers.
 */
public interface SectionPage {
    String getSectionTitle();

    int getColumnCount();

    int getSpanCount();

    int getHeaderType();

    int getPageMode();

    String getAnalyticsName();

    boolean isAnalyticsEnabled();
}
