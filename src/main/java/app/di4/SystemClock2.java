/*
 * Implements ClockService on System.currentTimeMillis with no stored state. getCurrentTime reports
 * whole seconds, while getLastSyncTime, and so the value fetchTime delivers, reports milliseconds.
 * fetchTime answers through the success listener on the calling thread and never calls the
 * exception listener.
 */
package app.di4;

import callbacks2.ResultListener;
import time.ClockService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.kotlin.internal.j;

/**
 * ClockService backed by the system clock; the remaining checks are no-ops.
 */
public final class SystemClock2 implements ClockService {

    /**
     * The system clock is its own time source: the fetch answers at once with its time.
     */
    @Override
    public void fetchTime(final String locationId, final ResultListener<Long> callbackSuccess, final ResultListener<Exception> callbackException) {
        j.C(locationId, "locationId");
        callbackSuccess.onResult(getLastSyncTime());
    }

    @Override
    public long getCurrentTime() {
        // Integer division truncates, e.g. 12,345 ms gives 12 seconds.
        return System.currentTimeMillis() / 1000;
    }

    @Override
    public void setDateFormat(final SimpleDateFormat simpleDateFormat) {
        // The format is only passed to j.C and not kept, so later output does not depend on it.
        j.C(simpleDateFormat, "simpleDateFormat");
    }

    @Override
    public int getTimeZoneOffset() {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        return calendar.get(Calendar.YEAR);
    }

    @Override
    public boolean isBeforeNow(final long dateInSeconds) {
        return false;
    }

    @Override
    public boolean isWithin(final long value, final long interval) {
        return false;
    }

    @Override
    public boolean isExpired(final long expirationDateTime) {
        return false;
    }

    @Override
    public boolean isAfterNow(final long dateInSeconds) {
        return false;
    }

    @Override
    public long getLastSyncTime() {
        // Milliseconds, a thousand times the scale of getCurrentTime.
        return System.currentTimeMillis();
    }

    @Override
    public void setCalendar(final Calendar calendar) {
        j.C(calendar, "calendar");
    }
}
