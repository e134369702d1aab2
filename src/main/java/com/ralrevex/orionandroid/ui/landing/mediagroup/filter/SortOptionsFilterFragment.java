/*
 * Offers a fixed list of three sort choices (latest, popular, by title) as a locally built cursor
 * instead of loading filter data. The factory methods store the two options in the arguments
 * bundle, and onViewCreated copies them into fields. onActivityCreated then turns them into rows
 * of a MatrixCursor shown through a SimpleCursorAdapter. With the date flag, the first two rows
 * use the missed-newest sort and a caller-chosen popular sort; without it, they use the last-aired
 * on-demand and seven-day popular sorts.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.filter;

import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.base.FilterListFragment;

public class SortOptionsFilterFragment extends FilterListFragment {

    /**
     * These defaults apply when no arguments bundle is present.
     */
    private boolean mFilterWithDate = false;
    /**
     * Ordinal of the popular sort to offer in date mode; -1 means none was chosen, which falls
     * back to the daily popular sort.
     */
    private int mFilterSort = -1;

    @Override
    public String getUrl() {
        // There is no URL, URI or processor key, because the rows are built in onActivityCreated
        // rather than loaded.
        return null;
    }

    public static SortOptionsFilterFragment newInstance(boolean filterWithDate) {
        return newInstance(filterWithDate, -1);
    }

    public static SortOptionsFilterFragment newInstance(boolean filterWithDate, int filterSort) {
        Bundle args = new Bundle();
        args.putBoolean("extra_filter_with_date", filterWithDate);
        args.putInt("extra_filter_sort", filterSort);
        SortOptionsFilterFragment fragment = new SortOptionsFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        Bundle arguments = getArguments();
        if (arguments != null){
            mFilterWithDate = arguments.getBoolean("extra_filter_with_date");
            mFilterSort = arguments.getInt("extra_filter_sort", -1);
        }
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public String getProcessorKey() {
        return null;
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[] {"extra_title"};
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Each row holds an _id, the visible label and the sort value. Only extra_title is mapped
        // to a view by getAdapterColumns, and the _id repeats the sort ordinal because
        // CursorAdapter needs that column.
        final MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, "extra_title", "extra_value"});
        if (mFilterWithDate) {
            // Example: newInstance(true) stores -1, so the popular row gets MOST_POPULAR_DAY's
            // ordinal as both its id and its value.
            if(mFilterSort < 0){
                mFilterSort = Api.JalneRo.Sorting.MOST_POPULAR_DAY.ordinal();
            }
            cursor.addRow(new Object[]{Api.JalneRo.Sorting.NEWEST_MISSED.ordinal(), getString(R.string.LATEST_SHOWS),
                    Api.JalneRo.Sorting.NEWEST_MISSED.ordinal()});
            cursor.addRow(new Object[]{mFilterSort, getString(R.string.POPULAR_SHOWS), mFilterSort});

        } else {
            cursor.addRow(new Object[]{Api.JalneRo.Sorting.LAST_AIRED_ONDEMAND.ordinal(), getString(R.string.LATEST_SHOWS),
                    Api.JalneRo.Sorting.LAST_AIRED_ONDEMAND.ordinal()});
            cursor.addRow(new Object[]{Api.JalneRo.Sorting.MOST_POPULAR_7.ordinal(), getString(R.string.POPULAR_SHOWS), Api.JalneRo.Sorting.MOST_POPULAR_7.ordinal()});
        }
        // The title sort row is appended in both modes, so the list always has three rows.
        cursor.addRow(new Object[]{Api.JalneRo.Sorting.A_Z.ordinal(), getString(R.string.SORT_BY_TITLE), Api.JalneRo.Sorting.A_Z.ordinal()});

        CursorAdapter cursorAdapter = new SimpleCursorAdapter(getActivity(), getAdapterLayout(), cursor,
                getAdapterColumns(), getAdapterControlIds(), CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        setListAdapter(cursorAdapter);

        super.onActivityCreated(savedInstanceState);

        // Nothing is fetched, so the progress indicator is hidden once the adapter is set.
        hideProgress();
    }
}
