/*
 * A contract for a clock. Times are long values, and given times can be compared against now. The
 * Calendar and date format are supplied from outside. fetchTime reports either a Long or an
 * Exception through separate listeners.
 */
package time;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import callbacks2.ResultListener;

public interface ClockService {
    long getCurrentTime();

    long getLastSyncTime();

    int getTimeZoneOffset();

    boolean isAfterNow(long time);

    boolean isBeforeNow(long time);

    boolean isExpired(long ttlMillis);

    boolean isWithin(long time, long distanceMillis);

    void setCalendar(Calendar cal);

    void setDateFormat(SimpleDateFormat format);

    void fetchTime(String customUrl, ResultListener<Long> onSuccess, ResultListener<Exception> onError);
}
