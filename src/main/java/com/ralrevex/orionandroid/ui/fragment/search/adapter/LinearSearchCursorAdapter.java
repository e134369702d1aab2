/*
 * Lists TV guide search results under sticky headers grouped by when each program airs: now,
 * today, tomorrow or a calendar date. getHeaderId and getHeaderTitle run the same checks in the
 * same order, so rows that share an id also share a title. Each row is bound by the base adapter
 * and then by SearchHelper.bindTvGuide. superBindView lets a subclass keep the base binding but
 * replace the TV guide one.
 */
package com.ralrevex.orionandroid.ui.fragment.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.ui.base.widget.StickySimpleCursorAdapter;
import com.ralrevex.orionandroid.ui.fragment.search.SearchCursor;
import com.ralrevex.orionandroid.ui.fragment.search.SearchHelper;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class LinearSearchCursorAdapter extends StickySimpleCursorAdapter {

    private final Set<String> loadedImages;
    /**
     * Formats the header title for rows outside the now, today and tomorrow groups.
     */
    private final FastDateFormat dateFormat;

    public LinearSearchCursorAdapter(Context context, int layout, Cursor c,
                              String[] from, int[] to) {
        super(context, layout, c, from, to);
        loadedImages = new HashSet<>();
        dateFormat = TimeFormatUtils.getBaseDateFormat();
    }

    @Override
    public void initHeaderView(int position, View v) {
        v.findViewById(R.id.txtDefault).setVisibility(View.GONE);
        v.findViewById(R.id.flTitle).setVisibility(View.VISIBLE);
        String title = getHeaderTitle(position);
        ((TextView) v.findViewById(2131558567)).setText(title);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        SearchHelper.bindTvGuide(view, (SearchCursor) cursor);
    }

    /**
     * Checks airing first, so a program on air today gets -3 rather than -2. Other rows get -2 for
     * today, -1 for tomorrow, or else the day of year (1 to 366) of the start; a start on 10
     * February, for example, gives 41. The start calendar is set one millisecond after the real
     * start, and every check uses that shifted value.
     */
    @Override
    public long getHeaderId(int position) {
        SearchCursor item = (SearchCursor) getItem(position);
        Long startTime = item.getStartTime();
        Long endTime = item.getEndTime();
        Calendar itemStartCalendar = DateHelper.getCalendar();
        final long millis = startTime + 1;
        itemStartCalendar.setTimeInMillis(millis);
        Calendar itemEndCalendar = DateHelper.getCalendar();
        itemEndCalendar.setTimeInMillis(endTime);
        if(isCurrentlyAiring(itemStartCalendar, itemEndCalendar)) {
            return -3;
        } else if(isToday(itemStartCalendar)) {
            return -2;
        } else if(isTomorrow(itemStartCalendar)) {
            return -1;
        } else {
            return itemStartCalendar.get(Calendar.DAY_OF_YEAR);
        }
    }

    @Override
    public void setViewImage(ImageView v, String value) {
        if(loadedImages.contains(value)) {
            ImageLoader.getInstance().displayImage(value, v, BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
        } else {
            ImageLoader.getInstance().displayImage(value, v);
            loadedImages.add(value);
        }
    }

    /**
     * Adds one day to DateHelper's calendar before comparing both day of year and year.
     * Calendar.add carries into the year, so 31 December still matches an item on 1 January of the
     * next year.
     */
    private static boolean isTomorrow(Calendar itemStartCalendar) {
        Calendar today = DateHelper.getCalendar();
        today.add(Calendar.DAY_OF_YEAR, 1);
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int todayYear = today.get(Calendar.YEAR);
        int itemDay = itemStartCalendar.get(Calendar.DAY_OF_YEAR);
        int itemYear = itemStartCalendar.get(Calendar.YEAR);
        return todayDay == itemDay && todayYear == itemYear;
    }

    /**
     * Strict on both ends and based on server time, whereas isToday and isTomorrow use the
     * calendar just as DateHelper returns it.
     */
    private static boolean isCurrentlyAiring(Calendar itemStartCalendar, Calendar itemEndCalendar) {
        Calendar today = DateHelper.getCalendar();
        today.setTimeInMillis(ServerTimeUtils.getServerTime());
        return today.after(itemStartCalendar) && today.before(itemEndCalendar);
    }

    private static boolean isToday(Calendar itemStartCalendar) {
        Calendar today = DateHelper.getCalendar();
        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int todayYear = today.get(Calendar.YEAR);
        int itemDay = itemStartCalendar.get(Calendar.DAY_OF_YEAR);
        int itemYear = itemStartCalendar.get(Calendar.YEAR);
        return todayDay == itemDay && todayYear == itemYear;
    }

    /**
     * Runs only the base binding; MissedSearchCursorAdapter calls it so that bindTvGuide is
     * skipped.
     */
    protected void superBindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
    }

    /**
     * Mirrors getHeaderId's checks in the same order. The dated fallback formats the shifted start
     * with dateFormat.
     */
    protected String getHeaderTitle(int position) {
        String title;
        SearchCursor item = (SearchCursor) getItem(position);
        Calendar itemStartCalendar = DateHelper.getCalendar();
        Long startTime = item.getStartTime();
        final long millis = startTime + 1;
        itemStartCalendar.setTimeInMillis(millis);
        Calendar itemEndCalendar = DateHelper.getCalendar();
        itemEndCalendar.setTimeInMillis(item.getEndTime());
        if(isCurrentlyAiring(itemStartCalendar, itemEndCalendar)) {
            title = getContext().getString(R.string.now_on_tv);
        } else if(isToday(itemStartCalendar)) {
            title = getContext().getString(R.string.tvguideFragment_today);
        }else if(isTomorrow(itemStartCalendar)) {
            title = getContext().getString(R.string.tvguideFragment_tomorrow);
        } else {
            final Date date = new Date(millis);
            title = dateFormat.format(date);
        }
        return title;
    }

    protected FastDateFormat getDateFormat() {
        return dateFormat;
    }
}
