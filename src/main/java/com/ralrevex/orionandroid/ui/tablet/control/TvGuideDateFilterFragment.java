/*
 * Builds the TV guide's date list locally, without a loader: the URI, URL and processor key are
 * all null. onActivityCreated fills a MatrixCursor with one row per day in a window set by the
 * configured hours backward and forward from server time. It then attaches a SimpleCursorAdapter
 * directly and hides the progress view. getDates gives every DateHolder the dateFormat field, so
 * that field must be set before it runs.
 */
package com.ralrevex.orionandroid.ui.tablet.control;

import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.ServerTimeUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class TvGuideDateFilterFragment extends FilterListFragment {

	/**
	 * Cursor column holding the shown date text; it is also the only adapter column.
	 */
	public static final String DATE_COLUMN = "date";
	
	private FastDateFormat dateFormat;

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
		return R.layout.cell_right_up_filter;
	}

	@Override
	public String[] getAdapterColumns() {
		return new String[]{DATE_COLUMN};
	}
	
	/**
	 * Counts the days from the backward limit to the forward limit and returns one DateHolder per
	 * day. The first holder uses the backward-shifted time, and each later one is a day after the
	 * previous.
	 */
	public List<DateHolder> getDates() {
		List<DateHolder> range = new ArrayList<DateHolder>();
		Calendar calendar = DateHelper.getCalendar();
		calendar.setTimeInMillis(ServerTimeUtils.getServerTime());
		DateUtils.setStartHour(calendar);
		int hours = HorizonConfig.getInstance().getHoursForward();
		DateUtils.hoursToDays(hours);
		int hoursBack = HorizonConfig.getInstance().getHoursBackward();
		Calendar calendarNow = (Calendar) calendar.clone();
		
		// calendar itself moves back and later supplies the first entry; startTime is a copy, so
		// the counting loop below does not move it.
		calendar.add(Calendar.HOUR_OF_DAY, -hoursBack);
		Calendar startTime = (Calendar) calendar.clone();
		calendarNow.add(Calendar.HOUR_OF_DAY, hours);
		// endTime is the same object as calendarNow, which has been moved forward by hours.
		Calendar endTime = calendarNow;
		DateUtils.setStartDay(startTime);
		DateUtils.setStartDay(endTime);
		// count the days covered between the start and the end of the range
		int numberOfDays = 1;
		// numberOfDays starts at 1 and grows by one for each day startTime is moved forward. If
		// the start is three days before the end, the loop runs three times and gives 4; if both
		// fall on the same day it stays at 1.
		while (startTime.before(endTime)) {
			startTime.add(Calendar.DATE, 1);
			numberOfDays++;
		}
		range.add(new DateHolder(calendar.getTime(), dateFormat));
		for (int i = 1; i < numberOfDays; i++) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			range.add(new DateHolder(calendar.getTime(), dateFormat));
        }
		return range;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // Set before getDates, which hands this formatter to every DateHolder.
	    this.dateFormat=TimeFormatUtils.getBaseFullDayAndMonthFormat();
	    MatrixCursor cursor = new MatrixCursor(new String[]{BaseColumns._ID, DATE_COLUMN});
	    List<DateHolder> dates = getDates();
	    for (DateHolder dateHolder : dates) {
	    	// Uses DateHelper's common name for the date when it has one; otherwise it uses the
	    	// holder's own text in lower case. Either way each word is then capitalized.
	    	String commonDate = DateHelper.getCommonDate(getActivity(), dateHolder.getDate().getTime());
	    	if (StringUtil.isEmpty(commonDate)){
	    		commonDate=dateHolder.toString().toLowerCase(Locale.getDefault());
	    	}
	    	// The row id is the holder's position in the list.
	    	cursor.addRow(new Object[] { dates.indexOf(dateHolder),
	                DateUtils.capitalizeEachWord(commonDate) });	
		}
	    // Flag value 2 is CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER.
	    setListAdapter(new SimpleCursorAdapter(getActivity(),
	            getAdapterLayout(), cursor, getAdapterColumns(),
	            getAdapterControlIds(), 2));
	    // No load runs for this list, so the progress view is hidden here.
	    hideProgress();
	}

}
