package app.search.core;

/**
 * The search screen's view: the progress indicator shown while a search runs.
 */
public interface SearchContract {

    void showProgress();

    void hideProgress();
}
