/*
 * Parses and formats ISO-style timestamps with US-locale SimpleDateFormat objects created per
 * call. Each one is handed to a ClockService, fetched lazily from the Koin root scope, before it
 * is used. Parsing and ISO formatting try several patterns in turn. Failures are carried as
 * Result-style values from AppUtils.failureResult, and ResultUtils.exceptionOrNull decides whether
 * the next pattern is tried.
 */
package app.format;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.di.scope.KoinScope;
import app.kotlin.internal.Intrinsics;
import functional.Lazy;
import functional.ResultUtils;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import time.ClockService;

public final class IsoDateFormatter implements KoinComponent {
    /**
     * Resolved on the first createFormat call, not at construction.
     */
    public final Lazy formatConfigurer;

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    public IsoDateFormatter() {
        KoinScope scope = getKoin().rootScope;
        this.formatConfigurer = AppUtils.lazyValue(new FormatConfigurerProvider(scope, null, null));
    }

    /**
     * Tries XXX offsets, then ZZZZZ offsets, then milliseconds with a literal Z. It returns the
     * epoch millis from the first pattern that parses, or 0 when all three fail.
     */
    public final long parseTimestamp(final String time) {
        Object result;
        Intrinsics.checkNotNullParameter(time, "time");
        try {
            SimpleDateFormat createFormat = createFormat("yyyy-MM-dd'T'HH:mm:ssXXX");
            result = createFormat.parse(time);
        } catch (Throwable e) {
            result = AppUtils.failureResult(e);
        }
        if (ResultUtils.exceptionOrNull(result) != null) {
            Object result2;
            try {
                SimpleDateFormat createFormat2 = createFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ");
                result2 = createFormat2.parse(time);
            } catch (Throwable e2) {
                result2 = AppUtils.failureResult(e2);
            }
            if (ResultUtils.exceptionOrNull(result2) != null) {
                Object result3;
                try {
                    // The quoted 'Z' is matched as plain text, so the zone applied comes from the
                    // formatter, not from the input.
                    SimpleDateFormat createFormat3 = createFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
                    result3 = createFormat3.parse(time);
                } catch (Throwable e3) {
                    result3 = AppUtils.failureResult(e3);
                }
                // A failure from the last attempt becomes null, so the method returns 0 instead of
                // throwing.
                result2 = (Date) (result3 instanceof ResultUtils.Failure ? null : result3);
            }
            result = (Date) result2;
        }
        Date date = (Date) result;
        return date == null ? 0L : date.getTime();
    }

    public final SimpleDateFormat createFormat(final String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
        ((ClockService) this.formatConfigurer.getValue()).setDateFormat(simpleDateFormat);
        // Each call builds a fresh formatter, so callers never share an instance, and that
        // formatter is passed to ClockService.setDateFormat before it is returned.
        return simpleDateFormat;
    }

    /**
     * Sets the GMT zone itself and does not go through ClockService, so its output does not depend
     * on that service.
     */
    public final String formatGmt(final String pattern, final long utcTime) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format = dateFormat.format(new Date(utcTime));
        Intrinsics.checkNotNullExpressionValue(format, "SimpleDateFormat(pattern, Locale.US).apply {\n            timeZone = TimeZone.getTimeZone(Constants.TimeZone.GMT)\n        }.format(Date(utcTime))");
        return format;
    }

    public final String formatWeekdayDate(final long utcTime) {
        return formatWithPattern("EEE d MMM", utcTime);
    }

    /**
     * Formats with XXX first. If that throws, it formats again with ZZZZZ, and any exception from
     * that retry propagates to the caller.
     */
    public final String formatIsoTimestamp(final long utcTime) {
        Object result;
        try {
            result = formatWithPattern("yyyy-MM-dd'T'HH:mm:ssXXX", utcTime);
        } catch (Throwable e) {
            result = AppUtils.failureResult(e);
        }
        return (String) (ResultUtils.exceptionOrNull(result) != null ? formatWithPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ", utcTime) : result);
    }

    public final String formatDayMonthTime(final long utcTime) {
        return formatWithPattern("d. MMM, HH:mm", utcTime);
    }

    public final String formatWithPattern(final String pattern, final long utcTime) {
        Intrinsics.checkNotNullParameter(pattern, "pattern");
        String format = createFormat(pattern).format(new Date(utcTime));
        Intrinsics.checkNotNullExpressionValue(format, "getSimpleDateFormat(pattern).format(Date(utcTime))");
        return format;
    }
}
