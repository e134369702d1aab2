package com.ralrevex.horizon.ui.search;

/**
 * An activity that can turn the TV guide's search back on when its screen is on top again.
 */
public interface ITvGuideSearch {
    void enableTvGuideSearch();
}
