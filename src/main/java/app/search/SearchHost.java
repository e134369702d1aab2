package app.search;

/**
 * An activity that can open the search screen.
 */
public interface SearchHost {
    void openSearch();
}
