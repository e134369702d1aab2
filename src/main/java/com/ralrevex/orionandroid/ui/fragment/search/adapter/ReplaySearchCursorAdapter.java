/*
 * Binds replay search result rows: each row first gets the inherited linear-style binding, and
 * then SearchHelper fills in the replay-specific fields using one shared time formatter.
 */
package com.ralrevex.orionandroid.ui.fragment.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class ReplaySearchCursorAdapter extends LinearSearchCursorAdapter {

    /**
     * Obtained once in the constructor and reused for every bound row, so all rows use the same
     * formatting.
     */
    private FastDateFormat timeFormat;

    public ReplaySearchCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to);
        timeFormat = TimeFormatUtils.getBaseTimeFormat();
    }

    @Override
    public void bindView(View view, Context context, final Cursor cursor) {
        superBindView(view, context, cursor);
        SearchHelper.bindReplay(context, view, (SearchCursor) cursor, timeFormat);
    }

}
