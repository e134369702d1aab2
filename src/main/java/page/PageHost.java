package page;

/**
 * The activity a page screen is attached to. It is told when the page content changes and which
 * tab a page opens on.
 */
public interface PageHost {
    void onPageContentChanged();

    void setDefaultTabIndex(int index);
}
