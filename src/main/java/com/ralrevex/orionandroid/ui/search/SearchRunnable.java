package com.ralrevex.orionandroid.ui.search;

/**
 * The search the query watcher posts 500 ms after the last keystroke: it runs the screen's
 * refresh, which loads the results of the typed query.
 */
final class SearchRunnable implements Runnable {

    private final Runnable refreshRunnable;

    SearchRunnable(Runnable refreshRunnable) {
        this.refreshRunnable = refreshRunnable;
    }

    @Override
    public void run() {
        refreshRunnable.run();
    }
}
