/*
 * Shows missed-program search results grouped by the day of their latest start time. It keeps the
 * parent's date format and header layout but binds rows with SearchHelper.bingMissed instead of
 * the TV guide binding.
 */
package com.ralrevex.orionandroid.ui.fragment.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.util.Calendar;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class MissedSearchCursorAdapter extends LinearSearchCursorAdapter {

    private FastDateFormat timeFormat;

    public MissedSearchCursorAdapter(Context context, int layout, Cursor c,
                              String[] from, int[] to) {
        super(context, layout, c, from, to);
        timeFormat = TimeFormatUtils.getBaseTimeFormat();
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // superBindView skips the parent's bindTvGuide but still runs the base column binding.
        super.superBindView(view, context, cursor);
        SearchHelper.bingMissed(getContext(), view, (SearchCursor) cursor, timeFormat);
    }

    @Override
    protected String getHeaderTitle(int position) {
        SearchCursor item = (SearchCursor) getItem(position);
        String start = item.getLatestStartTimeAsString();
        return StringUtil.isEmpty(start) ? "" : getDateFormat().format(Long.valueOf(start)) ;
    }

    @Override
    public long getHeaderId(int position) {
        SearchCursor item = (SearchCursor) getItem(position);
        Calendar itemStartCalendar = DateHelper.getCalendar();
        String start = item.getLatestStartTimeAsString();
        if (StringUtil.isEmpty(start)) {
            return 0;
        }
        long startInMillis = Long.valueOf(start);
        itemStartCalendar.setTimeInMillis(startInMillis);
        return itemStartCalendar.get(Calendar.DAY_OF_YEAR);
    }

}
