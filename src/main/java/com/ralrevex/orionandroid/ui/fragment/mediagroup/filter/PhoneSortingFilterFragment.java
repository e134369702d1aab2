/*
 * Supplies a three-row sort menu for a full-screen dialog, where each row's _id and value are the
 * ordinal of an Api.SORTING constant. newInstance stores whether sorting is date-based, and
 * onViewCreated copies that flag into a field. getCursor builds the rows once and caches them, so
 * the flag must already be read when the cursor is first requested.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter;

import com.ralrevex.orionandroid.Api;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;

import com.ralrevex.orionandroid.Api.SORTING;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;

public class PhoneSortingFilterFragment extends FullScreenDialog {

    /**
     * Chooses which sort constant backs the "newest" row; it stays false unless the argument sets
     * it.
     */
    private boolean filterWithDate = false;
    /**
     * Built on the first getCursor call and returned on every later call, so later changes to
     * filterWithDate do not change its rows.
     */
    private MatrixCursor cachedCursor;

    public static PhoneSortingFilterFragment newInstance(boolean filterWithDate) {
        Bundle args = new Bundle();
        args.putBoolean("extra_filter_with_date", filterWithDate);
        PhoneSortingFilterFragment fragment = new PhoneSortingFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(final View rootView) {
        super.onViewCreated(rootView);
        Bundle arguments = getArguments();
        if (arguments != null) {
            filterWithDate = arguments.getBoolean("extra_filter_with_date");
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.watchList_sortBy);
    }

    @Override
    public Cursor getCursor() {
        if (cachedCursor == null) {
            cachedCursor = new MatrixCursor(new String[]{"_id", "extra_title", "extra_value"});
            // Both branches show the same "newest" label; only the stored constant differs,
            // NEWEST_MISSED when filterWithDate is true and LAST_AIRED_ONDEMAND otherwise.
            if (filterWithDate) {
                cachedCursor.addRow(new Object[]{SORTING.NEWEST_MISSED.ordinal(), getString(R.string.watchList_sort_filter_newest), SORTING.NEWEST_MISSED.ordinal()});
            } else {
                cachedCursor.addRow(new Object[]{SORTING.LAST_AIRED_ONDEMAND.ordinal(), getString(R.string.watchList_sort_filter_newest), SORTING.LAST_AIRED_ONDEMAND.ordinal()});
            }
            cachedCursor.addRow(new Object[]{SORTING.MOST_POPULAR.ordinal(), getString(R.string.watchList_sort_filter_mostpopular), SORTING.MOST_POPULAR.ordinal()});
            cachedCursor.addRow(new Object[]{SORTING.A_Z.ordinal(), getString(R.string.watchList_sort_filter_abc), SORTING.A_Z.ordinal()});
        }
        return cachedCursor;
    }
}
