package app.recordings2;

/**
 * Two callbacks, one to clear state and one to refresh it.
 */
public interface StateListener {

    void onClear();

    void onRefresh();

}
