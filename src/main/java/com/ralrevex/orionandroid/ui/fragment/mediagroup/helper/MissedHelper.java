/*
 * Static helpers for the missed section. They cover feed URL templates, lists of day-start dates
 * counted back from server time, and the providers URL from the first Missed feed. They also start
 * a background channel-info lookup and post results back to the main thread. The class holds no
 * state besides constants.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.helper;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.SuccessNotifier;
import unnamed.ChannelInfoTask;
import unnamed.ProvidersCallback;

public class MissedHelper {

    public static final String URL = "url";
    public static final String ID = "id";
    public static final String MISSED_LANDING_URL="jalnero/feeds/%s";
    /**
     * Three %d slots follow the %s feed id of MISSED_MAIN_URL. For example, formatting
     * MISSED_MAIN_URL_RANGE with "f", t, 0 and 19 appends
     * jalnero/feeds/f?byLatestBroadcastStartTime=~t&range=0-19 to the base.
     */
    public static final String RANGE = "?byLatestBroadcastStartTime=~%d&range=%d-%d";
    /**
     * As a static final field, this keeps whatever Api.base() returned when the class was
     * initialised.
     */
    public static final String MISSED_MAIN_URL = Api.base() + MISSED_LANDING_URL;
    public static final String MISSED_MAIN_URL_RANGE = MISSED_MAIN_URL + RANGE;
    public static final String RANGE_START = "range_start";
    public static final String RANGE_END = "range_end";
    public static final String TITLE = "title";
    public static final String PROVIDER_ID = "provider_id";
    public static final String PROVIDER_LOGO = "provider_logo";

    public static void postSuccessOnMainThread(Context context, ISuccess successNotifier, Object object) {
        // The notifier is wrapped in a SuccessNotifier runnable and posted to the context's main
        // looper, so it runs there whichever thread calls this.
        new Handler(context.getMainLooper()).post(new SuccessNotifier(successNotifier, object));
    }

    /**
     * Returns range+1 dates, newest first: today's day start, then each previous day. Range 0
     * gives only today; range 3 gives today plus three earlier days.
     */
    public static List<DateHolder> getDates(int range) {
        List<DateHolder> dates = new ArrayList<>();
        Calendar calendar = DateHelper.getCalendar();
        calendar.setTimeInMillis(ServerTimeUtils.getServerTime());
        FastDateFormat format = TimeFormatUtils.getBaseFullDayAndMonthFormat();
        DateUtils.setStartDay(calendar);
        dates.add(new DateHolder(calendar.getTime(), format));
        for (int i = 1; i <= range; i++) {
            // Calendar.add carries across month and year boundaries, so stepping back from the
            // first of a month lands on the last day of the previous month.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            dates.add(new DateHolder(calendar.getTime(), format));
        }
        return dates;
    }

    public static DateHolder getMissedStartDate() {
        Calendar calendar = DateHelper.getCalendar();
        calendar.setTimeInMillis(ServerTimeUtils.getServerTime());
        FastDateFormat format = TimeFormatUtils.getBaseFullDayAndMonthFormat();
        DateUtils.setStartDay(calendar);
        // This is the day start nine days before the server's today, the same as the last entry of
        // getDates(9).
        calendar.add(Calendar.DAY_OF_MONTH, -9);
        return new DateHolder(calendar.getTime(), format);
    }

    public static String getFormattedDate(DateHolder date, Context context) {
        String displayDate = DateHelper.getCommonDate(context, date.getDate().getTime());
        // When DateHelper gives no common label, the DateHolder's own toString is used instead.
        return StringUtil.isEmpty(displayDate) ? date.toString() : displayDate;
    }

    public static String getProvidersUrl() {
        List<FeedParams> missed = HorizonConfig.getInstance().getCq5().getMissedAll();
        // Without Missed feeds this returns null, and prepareProviders passes that null on
        // unchanged.
        if (missed != null && missed.size() > 0) {
            FeedParams missedFeed = missed.get(0);
            return Api.getProvidersUrl(missedFeed.getFeedid(), null);
        }
        return null;
    }

    public static void initChannelInfo(long channelId, Context context, ISuccess<String[]> iSuccess) {
        // Each call starts its own new thread running ChannelInfoTask.
        new Thread(new ChannelInfoTask(context, channelId, iSuccess)).start();
    }

    public static void prepareProviders(Context context) {
        CacheHelper.prepareProviders(context, new ProvidersCallback(),
                MissedHelper.getProvidersUrl(), "xcore:provider:array:process");
    }

    /**
     * The cursor is wrapped in a CursorModel; this method applies no ordering itself.
     */
    public static CursorModel sort(Cursor cursor) {
        return new CursorModel(cursor);
    }

}
