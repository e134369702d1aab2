package app.mvp;

/**
 * A screen's view as its presenter sees it; each screen's contract adds what it shows.
 */
public interface BaseView {
}
