/*
 * Builds the rows of a full-screen day picker: one "all days" row, then one row per date returned
 * by MissedHelper.getDates. Each date row has a capitalised label and the date's epoch
 * milliseconds as its value. The day limit travels through the fragment arguments, so the fragment
 * must be created with newInstance for the limit to reach getCursor.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.filter;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.ui.dialogs.fullscreen.FullScreenDialog;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.utils.DateUtils;

import java.util.List;

public class PhoneDayFilterFragment extends FullScreenDialog {

    public static PhoneDayFilterFragment newInstance(int maxDays) {
        Bundle args = new Bundle();
        args.putInt("MAX_DAYS", maxDays);
        PhoneDayFilterFragment fragment = new PhoneDayFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.watchList_filter_day);
    }

    @Override
    public Cursor getCursor() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "extra_title", "extra_value"});
        Bundle arguments = getArguments();
        // Without arguments the limit falls back to 0, and that 0 is passed unchanged to
        // MissedHelper.getDates.
        int daysBack = arguments != null ? arguments.getInt("MAX_DAYS") : 0;
        List<DateHolder> dateHolders = MissedHelper.getDates(daysBack);
        // This row has _id 0 and an empty value, so date rows start at _id 1.
        cursor.addRow(new Object[]{0, getString(R.string.watchList_filter_allDays), ""});
        FragmentActivity activity = getActivity();
        for (DateHolder dateHolder : dateHolders) {
            String formattedDate = MissedHelper.getFormattedDate(dateHolder, activity);
            // The _id is the holder's list position plus one, so three returned holders get ids 1,
            // 2 and 3 after the all-days row's 0.
            cursor.addRow(new Object[]{dateHolders.indexOf(dateHolder) + 1, DateUtils.capitalizeEachWord(formattedDate), dateHolder.getDate().getTime()});
        }
        return cursor;
    }

    @Override
    public String getUrl() {
        return null;
    }
}
