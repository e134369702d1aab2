/*
 * Lists replay programmes inside a window that ends at the rounded server time and reaches back by
 * HorizonConfig's hours-backward setting. onViewCreated fixes the category to the feed id from
 * getAllId. getUrl turns either no date or a chosen day into a from/to range whose start is
 * clamped to that window. createDataSourceRequest marks which of the two cases applies, and clicks
 * go to MediaGroupHelper.openReplayTitleCard along with the row's latest broadcast start.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.result;

import android.database.Cursor;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.gson.cq5.FeedParams;

import java.util.Calendar;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class ReplayResultFragment extends MediaGroupResultFragment {

    private FastDateFormat dateFormat;

    @Override
    public void onViewCreated(final View view) {
        super.onViewCreated(view);
        dateFormat = TimeFormatUtils.createBaseDateFormat(getActivity(), getString(2131100478));
        // Runs after the base setup, so every time the view is created the category is reset to
        // getAllId.
        setCategory(getAllId());
    }

    @Override
    public String getUrl(String category, String date, String genre, String provider, int page, int itemsPerPage) {
        Long serverTime = ServerTimeUtils.getServerTime();
        Calendar calendar = DateUtils.getCalendar();
        calendar.setTimeInMillis(serverTime);
        // The window's end is the server time with seconds cleared, then passed through
        // DateUtils.roundDownTo with a step of 10.
        DateUtils.clearSeconds(calendar);
        serverTime = calendar.getTimeInMillis();
        serverTime = DateUtils.roundDownTo(10, serverTime);

        // Hours to milliseconds: a setting of 24 gives 24 × 3,600,000 = 86,400,000 ms; the long
        // literal keeps the product in long arithmetic.
        Long backward = HorizonConfig.getInstance().getHoursBackward() * 3600000L;

        Long fromDate;

        Long toDate;
        // With no date the range is the whole window, from serverTime minus backward up to
        // serverTime.
        if (StringUtil.isEmpty(date)) {
            fromDate = serverTime - backward;
            toDate = serverTime;
        } else {
            // A non-numeric date makes Long.valueOf throw NumberFormatException.
            calendar.setTimeInMillis(Long.valueOf(date));
            DateUtils.clearSeconds(calendar);
            fromDate = calendar.getTimeInMillis();

            if (fromDate != null) {
                Calendar selectedDate = DateHelper.getCalendar();
                selectedDate.setTimeInMillis(fromDate);
                // The end is one minute before the next day's start: a day starting at 00:00 gives
                // a toDate of 23:59:00 on that same day, with seconds and milliseconds zeroed.
                selectedDate.add(Calendar.DATE, 1);
                selectedDate.set(Calendar.MILLISECOND, 0);
                selectedDate.set(Calendar.SECOND, 0);
                selectedDate.add(Calendar.MINUTE, -1);
                toDate = selectedDate.getTimeInMillis();
            } else {
                toDate = null;
            }

            // the start never lies before the replay window
            if (fromDate < serverTime - backward) {
                // Only the start is clamped; toDate keeps the end of the chosen day.
                fromDate = serverTime - backward;
            }
        }

        return Api.getReplayResultPageUrl(category, provider, genre, fromDate, toDate, page, itemsPerPage);
    }

    @Override
    public int getListAdapterLayout() {
        return 2130903082;
    }

    @Override
    public int getListViewLayout() {
        return isLarge() ? 2130903163 : 2130903162;
    }

    public String getAllId() {
        // Takes the first configured entry, so an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return HorizonConfig.getInstance().getCq5().getDrateRenAll().get(0).getFeedid();
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        String realId = CursorUtils.getString("real_id", cursor);
        Long startDate = CursorUtils.getLong("latestBroadcastStartTime", cursor);
        String programName = CursorUtils.getString("title", cursor);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            MediaGroupHelper.openReplayTitleCard(activity, realId, startDate, "Result Page", programName);
        }
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String category, Boolean isMore, String date) {
        DataSourceRequest request = super.createDataSourceRequest(category, isMore, date);
        // Checks getDate() rather than the date argument: 1 marks the no-date window and 0 a
        // chosen day, the same split getUrl makes on an empty date.
        if (StringUtil.isEmpty(getDate())) {
            request.putParam("replay_date_type", "1");
        }
        else {
            request.putParam("replay_date_type", "0");
        }
        return request;
    }


    @Override
    protected View onAdapterGetView(SimpleCursorAdapter adapter, int position, View convertView) {
        Cursor currentCursor = (Cursor) adapter.getItem(position);
        MediaGroupHelper.bindReplay(isGrid(), currentCursor, convertView, dateFormat, isLarge());
        return super.onAdapterGetView(adapter, position, convertView);
    }
}
