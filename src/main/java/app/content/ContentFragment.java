package app.content;

/**
 * A content screen that sets the activity's title and app bar. blurMode 1 is transparent and 2
 * blurred; appBarMode 1 fixed, 2 scroll+enter-always, 3 also exits until collapsed; scrollMode 2
 * means no content behavior; toolbarWidthMode 2 is wrap-content.
 */
public interface ContentFragment {
    String getTitle();

    /**
     * A poster image URL shown instead of the title when it loads.
     */
    String getSubtitle();

    int getBlurMode();

    int getAppBarMode();

    int getScrollMode();

    int getToolbarWidthMode();

    boolean isToolbarExpanded();
}
