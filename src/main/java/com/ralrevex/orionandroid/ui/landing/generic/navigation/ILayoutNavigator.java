package com.ralrevex.orionandroid.ui.landing.generic.navigation;

/**
 * One navigation entry point per landing shortcut destination.
 */
public interface ILayoutNavigator {
    void goToContinueWatching();

    void goToDownloads();

    void goToRecordings();

    void goToWatchlist();

    void goToRented();

    /** Whether the host can open the movies and series page. */
    boolean canGoToSolroLin();
}
