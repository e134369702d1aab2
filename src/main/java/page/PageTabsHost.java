package page;

/**
 * An activity told when the user selects a tab of a page.
 */
public interface PageTabsHost {
    void onPageTabSelected();
}
