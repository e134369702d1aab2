/*
 * Handles a date picked in the date popup. It converts the date into a timestamp on the server
 * calendar, stores it in the filter fragment and view model, posts it, and updates the picker
 * button. The popup is dismissed whether or not a listener exists.
 */
package app.tvguide;

import app.watchtv2.WatchTvViewModel2;
import popup2.KeyedCallback;
import util2.DateUtils;

import java.util.Calendar;
import java.util.Date;

public final class DateSelectionListener implements KeyedCallback {
    public final DatesLoadRunnable holder;

    @Override
    public final void accept(Object obj, String str) {
        DatesLoadRunnable datesLoadRunnable = holder;
        Date date = (Date) obj;
        // A non-null listener is cast to TvGuideFilterFragment; with null, only the dismissal
        // below runs.
        DateFilterPresenter.Listener listener = datesLoadRunnable.loader.presenter.listener;
        if (listener != null) {
            TvGuideFilterFragment tvGuideFilterFragment = (TvGuideFilterFragment) listener;
            Calendar serverCalendar = DateUtils.getServerCalendar(tvGuideFilterFragment.configs.getValue());
            serverCalendar.setTimeInMillis(tvGuideFilterFragment.configs.getValue().getLastSyncTime());
            // Calendar field 6 is DAY_OF_YEAR, here taken from the last server sync time.
            int i = serverCalendar.get(6);
            serverCalendar.setTime(date);
            // The sync day keeps the exact sync time; any other date becomes 20:00:00 on that
            // date, for example two days ahead at 20:00. Only day-of-year is compared, so the same
            // day in another year also matches.
            if (serverCalendar.get(6) == i) {
                serverCalendar.setTimeInMillis(tvGuideFilterFragment.configs.getValue().getLastSyncTime());
            } else {
                serverCalendar.set(serverCalendar.get(1), serverCalendar.get(2), serverCalendar.get(5), 20, 0, 0);
            }
            Long valueOf = Long.valueOf(serverCalendar.getTimeInMillis());
            tvGuideFilterFragment.selectedDate = valueOf;
            long longValue = valueOf.longValue();
            WatchTvViewModel2 watchTvViewModel2 = tvGuideFilterFragment.viewModel;
            watchTvViewModel2.timestamp = longValue;
            // Posting on playbackSignal lets observers of the view model see the new time.
            watchTvViewModel2.playbackSignal.postValue(longValue);
            tvGuideFilterFragment.setSelectedDate(tvGuideFilterFragment.selectedDate.longValue());
        }
        datesLoadRunnable.loader.presenter.dialog.popupWindow.dismiss();
    }

    public DateSelectionListener(DatesLoadRunnable datesLoadRunnable) {
        holder = datesLoadRunnable;
    }
}
