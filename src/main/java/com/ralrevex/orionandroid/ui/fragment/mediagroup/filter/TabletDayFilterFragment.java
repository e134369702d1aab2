/*
 * Tablet list of day choices: an all-days row with _id 0 and an empty value, then one row per date
 * from MissedHelper.getDates with a capitalised label and an epoch-millisecond value. newInstance
 * stores the day limit under MAX_DAYS, and getMaxDays reads it back. onActivityCreated builds the
 * cursor and installs a SimpleCursorAdapter that uses the layout from getAdapterLayout. The URI,
 * URL and processor key are all null, because the rows are built locally.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter;

import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.ui.tablet.control.FilterListFragment;
import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.List;

public class TabletDayFilterFragment extends FilterListFragment {

    public static TabletDayFilterFragment newInstance(int maxDays) {
        Bundle args = new Bundle();
        args.putInt(MAX_DAYS, maxDays);
        TabletDayFilterFragment fragment = new TabletDayFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Argument key for the day limit; the phone day dialog stores its limit under the same literal
     * string.
     */
    public static final String MAX_DAYS = "MAX_DAYS";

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
    public int getAdapterLayout() {
        // Every row, including the all-days row, is drawn with this layout.
        return R.layout.adapter_list_item_simple_mini_premium;
    }

    @Override
    public String[] getAdapterColumns() {
        return new String[]{"extra_title"};
    }

    public int getMaxDays() {
        Bundle arguments = getArguments();
        // Returns 0 when the fragment was created without arguments rather than through
        // newInstance.
        return arguments != null ? arguments.getInt(MAX_DAYS) : 0;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Here the superclass call comes first and the adapter is set afterwards.
        super.onActivityCreated(savedInstanceState);
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "extra_title", "extra_value"});
        cursor.addRow(new Object[]{0, getString(R.string.watchList_filter_allDays), ""});
        List<DateHolder> dateHolders = MissedHelper.getDates(getMaxDays());
        FragmentActivity activity = getActivity();
        for (DateHolder dateHolder : dateHolders) {
            String formattedDate = MissedHelper.getFormattedDate(dateHolder, activity);
            // With two returned holders the ids are 1 and 2, and each value is that date's
            // getTime() in milliseconds.
            cursor.addRow(new Object[]{dateHolders.indexOf(dateHolder) + 1, DateUtils.capitalizeEachWord(formattedDate), dateHolder.getDate().getTime()});
        }
        setListAdapter(new SimpleCursorAdapter(activity, getAdapterLayout(), cursor, getAdapterColumns(), getAdapterControlIds(), SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER));

        // All data is local, so the progress indicator is hidden as soon as the adapter is set.
        hideProgress();
    }
}
