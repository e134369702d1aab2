/*
 * Parses UTC timestamp text into epoch milliseconds. One method handles whole seconds and the
 * other handles three millisecond digits. Both return null for null or empty input. For text the
 * formatter rejects, the result is built through AppUtils.failureResult and ResultUtils.
 */
package app.query.util;

import app.util2.AppUtils;
import app.format.DateFormatter;
import functional.ResultUtils;

import java.util.TimeZone;

public final class DateParser {

    /**
     * The text must fit the seconds pattern with a literal T and Z. The formatter is fetched from
     * DateFormatter.CACHE for this pattern with the UTC zone and a null third argument.
     */
    public static final Long parseUtcDate(final String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            final DateFormatter.Cache formatter = DateFormatter.CACHE;
            final TimeZone timeZone = TimeZone.getTimeZone("UTC");
            return Long.valueOf(formatter
                    .getInstance("yyyy-MM-dd'T'HH:mm:ss'Z'", timeZone, null)
                    .parse(value)
                    .getTime());
        } catch (Throwable th) {
            // Any throwable, including a parse error, is wrapped here. A ResultUtils.Failure
            // yields null; any other result is cast to Long.
            final Object obj = AppUtils.failureResult(th);

            final Throwable th2 = ResultUtils.exceptionOrNull(obj);
            if (th2 != null) {
                th2.getMessage();
            }
            if (obj instanceof ResultUtils.Failure) {
                return null;
            } else {
                return (Long)obj;
            }
        }
    }

    /**
     * Works the same way as parseUtcDate, except the pattern adds a dot and three millisecond
     * digits before the Z.
     */
    public static final Long parseUtcDateMillis(final String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            final DateFormatter.Cache formatter = DateFormatter.CACHE;
            final TimeZone timeZone = TimeZone.getTimeZone("UTC");
            return Long.valueOf(formatter
                    .getInstance("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", timeZone, null)
                    .parse(value)
                    .getTime());
        } catch (Throwable th) {
            final Object obj = AppUtils.failureResult(th);

            final Throwable th2 = ResultUtils.exceptionOrNull(obj);
            if (th2 != null) {
                th2.getMessage();
            }
            if (obj instanceof ResultUtils.Failure) {
                return null;
            } else {
                return (Long)obj;
            }
        }
    }
}
