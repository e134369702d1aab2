/*
 * Tablet list version of the sort menu, with three choices: newest, most popular and A-Z, each
 * keyed by an Api.SORTING ordinal. The flag read from the arguments in onViewCreated decides which
 * constant the newest row holds. onActivityCreated builds an in-memory cursor from that flag and
 * installs the adapter, so the flag must be set before onActivityCreated runs. The rows come only
 * from that local cursor; getUri, getUrl and getProcessorKey all return null.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter;

import com.ralrevex.orionandroid.Api;

import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import com.ralrevex.orionandroid.Api.SORTING;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;

public class SortOptionsFilterFragment extends FilterListFragment {

    public static SortOptionsFilterFragment newInstance(boolean filterWithDate) {
        Bundle args = new Bundle();
        args.putBoolean("extra_filter_with_date", filterWithDate);
        SortOptionsFilterFragment fragment = new SortOptionsFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When true the newest row holds NEWEST_MISSED, otherwise LAST_AIRED_ONDEMAND.
     */
    private boolean filterWithDate = false;

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getProcessorKey() {
        return null;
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
    public String[] getAdapterColumns() {
        // Only the title column is bound to the row view; _id and extra_value stay in the cursor
        // without being shown.
        return new String[]{"extra_title"};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // _id and extra_value both hold the sorting ordinal, so either column identifies the
        // chosen order; the row layout and view ids come from the inherited getAdapterLayout and
        // getAdapterControlIds.
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "extra_title", "extra_value"});
        if (filterWithDate) {
            cursor.addRow(new Object[]{SORTING.NEWEST_MISSED.ordinal(), getString(R.string.watchList_sort_filter_newest), SORTING.NEWEST_MISSED.ordinal()});
        } else {
            cursor.addRow(new Object[]{SORTING.LAST_AIRED_ONDEMAND.ordinal(), getString(R.string.watchList_sort_filter_newest), SORTING.LAST_AIRED_ONDEMAND.ordinal()});
        }
        cursor.addRow(new Object[]{SORTING.MOST_POPULAR.ordinal(), getString(R.string.watchList_sort_filter_mostpopular), SORTING.MOST_POPULAR.ordinal()});
        cursor.addRow(new Object[]{SORTING.A_Z.ordinal(), getString(R.string.watchList_sort_filter_abc), SORTING.A_Z.ordinal()});
        // The adapter is set before the superclass call, so the list already has its data when the
        // inherited setup runs.
        setListAdapter(new SimpleCursorAdapter(getActivity(), getAdapterLayout(), cursor, getAdapterColumns(), getAdapterControlIds(), SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER));
        super.onActivityCreated(savedInstanceState);

        // The progress indicator can be hidden at once because all rows are already in memory.
        hideProgress();
    }
}
