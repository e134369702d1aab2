/*
 * Callbacks for TV guide date, view-type and genre changes, with view-type constants 0 for list
 * and 1 for grid.
 */
package com.ralrevex.orionandroid.ui.fragment;

public interface TvGuideFilterFragment$ITvGuideActionBarClickListener {
    int VIEW_TYPE_LIST = 0;
    int VIEW_TYPE_GRID = 1;

    void onDateChanged(long date, boolean update);
    void onUpdateDate(long date);
    void onViewTypeChanged(int viewType);
    void onGenreChanged(long catId, String catName);
}
