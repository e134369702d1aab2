package app.refresh;

/**
 * A page that reloads when the user comes back to it.
 */
public interface Refreshable3 {
    void onBackRefresh();
}
