/*
 * Builds the list of calendar days the EPG day picker offers, around the current server time and
 * within the configured backward and forward hour windows.
 */
package com.ralrevex.orionandroid.ui.epg.dialogs;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.model.date.DateHelper;
import com.ralrevex.orionandroid.model.date.DateHolder;
import com.ralrevex.orionandroid.utils.DateUtils;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.time.internal.FastDateFormat;

public class EpgDayHelper {

	public static List<DateHolder> getDates() {
		List<DateHolder> result = new ArrayList<>();
		Calendar cal = DateHelper.getCalendar();
		cal.setTimeInMillis(IServerTime.Impl.get().getServerTime());
		FastDateFormat format = TimeFormatUtils.getBaseFullDayAndMonthFormat();

		DateUtils.setStartHour(cal);
		int countHourToward = HorizonConfig.getInstance().getHoursForward();
		DateUtils.hoursToDays(countHourToward);
		int countHourBack = HorizonConfig.getInstance().getHoursBackward();

		Calendar calendarToward = (Calendar) cal.clone();
		// cal itself moves back, so the list starts at the backward edge; calendarToward was
		// cloned earlier from the unshifted time.
		cal.add(Calendar.HOUR_OF_DAY, -countHourBack);
		Calendar calendarBack = (Calendar) cal.clone();
		calendarToward.add(Calendar.HOUR_OF_DAY, countHourToward);
        DateUtils.setStartDay(calendarBack);
        DateUtils.setStartDay(calendarToward);
		// Counts days from the backward day to the forward day inclusive: if the normalised
		// calendars are three days apart, the loop runs three times and four days are listed.
		int countItemWithOutFutureDays = 1;
		while (calendarBack.before(calendarToward)) {
			calendarBack.add(Calendar.DAY_OF_MONTH, 1);
			countItemWithOutFutureDays++;
		}

		// Entries step one day at a time from cal, which went through setStartHour but not
		// setStartDay.
		result.add(new DateHolder(cal.getTime(), format));
		for (int i = 1; i < countItemWithOutFutureDays; i++) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
			result.add(new DateHolder(cal.getTime(), format));
		}
		return result;
	}
}
