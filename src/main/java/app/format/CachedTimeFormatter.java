/*
 * Implements TimeFormatter by memoizing labels in a LongSparseArray keyed by minute of the day,
 * derived from epoch milliseconds. It calls the wrapped DateFormatter only on a cache miss.
 */
package app.format;

import android.util.LongSparseArray;

import java.util.concurrent.TimeUnit;

import app.format.DateFormatter;
import app.kotlin.internal.Intrinsics;

public final class CachedTimeFormatter implements TimeFormatter {
    public final LongSparseArray<String> labelCache;
    public final DateFormatter timeFormatter;

    public CachedTimeFormatter(final DateFormatter dateFormatter) {
        Intrinsics.checkNotNullParameter(dateFormatter, "timeFormatter");
        this.timeFormatter = dateFormatter;
        // 1440 minutes per day sizes the cache for every non-negative key.
        this.labelCache = new LongSparseArray<>(1440);
    }

    @Override
    public String format(final long timeMillis) {
        // Labels are cached per minute of the day.
        long minuteOfDay = (timeMillis / TimeUnit.MINUTES.toMillis(1L)) % 1440;
        // Key 1, for example, covers 60000 to 119999 ms and the same minute on every later day.
        // Whichever time is formatted first fixes the label for all of them.
        String label = this.labelCache.get(minuteOfDay);
        if (label == null) {
            String formattedTime = this.timeFormatter.formatMillis(timeMillis);
            this.labelCache.put(minuteOfDay, formattedTime);
            label = formattedTime;
            Intrinsics.checkNotNullExpressionValue(label, "formattedTime");
        }
        return label;
    }
}
