/*
 * Builds the result list for missed programmes. getUrl turns the selected day into a time range
 * for the missed-results request, and records in allSelected whether the whole period or a single
 * day was asked for. createDataSourceRequest then sends that flag as isAllSelected, so the request
 * carries whatever the latest getUrl call stored. Each row is bound through
 * MediaGroupHelper.bindMissed, and a click opens a title card of type MISSED.
 */
package com.ralrevex.orionandroid.ui.fragment.mediagroup.result;

import android.database.Cursor;
import android.os.Bundle;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.view.View;

import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.ui.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.helper.MissedHelper;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.TitleCardArguments;
import com.ralrevex.orionandroid.ui.titlecard.TitleCardFactory.Type;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.util.Calendar;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class MissedResultFragment extends MediaGroupResultFragment {

    /**
     * Created in onViewCreated and reused for every row bound in onAdapterGetView.
     */
    private FastDateFormat dateFormat;
    private boolean allSelected;

    @Override
    public void onViewCreated(final View view) {
        // Assigned before super.onViewCreated, so the format already exists if the base call
        // starts binding rows.
        dateFormat = TimeFormatUtils.createBaseDateFormat(getActivity(), getString(2131100463));
        super.onViewCreated(view);
    }

    @Override
    public String getUrl(String category, String date, String genre, String provider, int page, int itemsPerPage) {
        // An empty date means no day was chosen; any other text must be a decimal millisecond
        // value, or parseLong throws NumberFormatException.
        Long dateLong = StringUtil.isEmpty(date) ? null : Long.parseLong(date);

        Long from = null;
        Long to = null;
        if (dateLong == null || dateLong == 0) {
            // no day selected: the whole missed period up to now
            allSelected = true;
            from = MissedHelper.getMissedStartDate().getDate().getTime();
            // The end of the range is the current server time passed through DateUtils.roundDownTo
            // with a step of 10.
            to = DateUtils.roundDownTo(10, ServerTimeUtils.getServerTime());
        } else {
            allSelected = false;
            // A chosen day covers one calendar day from its start: for a date of 1,000,000 ms, to
            // is that instant plus one day in the DateHelper calendar, normally 87,400,000, unless
            // a daylight-saving change alters the day's length.
            from = dateLong;
            if (from != null) {
                Calendar calendar = DateHelper.getCalendar();
                calendar.setTimeInMillis(from);
                calendar.add(Calendar.DATE, 1);
                to = calendar.getTimeInMillis();
            }
        }

        return Api.getMissedResultPageUrl(provider, from, to, genre, page, itemsPerPage);
    }

    @Override
    public int getListAdapterLayout() {
        return 2130903082;
    }

    @Override
    public int getListViewLayout() {
        return isLarge() ? 2130903163 : 2130903162;
    }

    @Override
    public void onListItemClick(Cursor cursor, View view, int position, long id) {
        // real_id selects the programme for the title card; title only fills pageName in the
        // bundle given to setOmnitureParams.
        String realId = CursorUtils.getString("real_id", cursor);
        String programName = CursorUtils.getString("title", cursor);

        Bundle bundle = new Bundle();
        bundle.putString("identifier", "Missed");
        bundle.putString("sectionLevel2", "Result Page");
        bundle.putString("pageName", programName);

        TitleCardArguments titleCardArgs = new TitleCardArguments.Builder().setIdAsString(realId).setOmnitureParams(bundle).build();
        ((BaseMenuActivity) getActivity()).showTitleCard(titleCardArgs, Type.MISSED);
    }

    @Override
    protected View onAdapterGetView(SimpleCursorAdapter adapter, int position, View convertView) {
        Cursor currentCursor = (Cursor) adapter.getItem(position);

        MediaGroupHelper.bindMissed(currentCursor, convertView, dateFormat, isGrid(), isLarge());

        return super.onAdapterGetView(adapter, position, convertView);
    }

    @Override
    public DataSourceRequest createDataSourceRequest(String category, Boolean isMore, String date) {
        DataSourceRequest request = super.createDataSourceRequest(category, isMore, date);
        // Sent as the string true or false; before any getUrl call the field still holds its
        // default of false.
        if (allSelected) {
            request.putParam("isAllSelected", "true");
        }
        else {
            request.putParam("isAllSelected", "false");
        }
        return request;
    }

}
