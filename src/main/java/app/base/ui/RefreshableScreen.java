package app.base.ui;

/**
 * A screen (an activity context) that can reload its content, e.g. after a new CQ was loaded.
 */
public interface RefreshableScreen {
    void refresh();
}
