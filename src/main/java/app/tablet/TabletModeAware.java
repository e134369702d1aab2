package app.tablet;

/**
 * A top-level screen that lays itself out by tablet mode: layout type and column count, content and
 * pager type, and the title shown over it. TabletModeUtils holds the default title answers.
 */
public interface TabletModeAware {
    int getLayoutType();

    int getColumnCount();

    int getContentType();

    int getPagerType();

    String getTitleText();

    boolean isTitleHidden();
}
