/*
 * Callbacks reporting the selected page and whether scrolling is active.
 */
package app.layout2;

public interface PageChangeListener {
    void onPageSelected(int pageIndex);
    void onScrollActiveChanged(boolean active);
}
