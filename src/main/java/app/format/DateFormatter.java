package app.format;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's copy of commons-lang3's FastDateFormat (thread-safe date formatting); hands on to it.
 */
public class DateFormatter extends FastDateFormat {
    public static final Cache CACHE = new Cache();

    protected DateFormatter(String pattern, TimeZone timeZone, Locale locale) {
        super(pattern, timeZone, locale);
    }

    public static DateFormatter getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return CACHE.getInstance(pattern, timeZone, locale);
    }

    public String formatMillis(long millis) {
        return format(millis);
    }

    public String formatDate(Date date) {
        return format(date);
    }

    /** One shared formatter per pattern, zone and locale; a null zone or locale means the default one. */
    public static final class Cache {
        private final ConcurrentHashMap<List<Object>, DateFormatter> instances = new ConcurrentHashMap<>();

        public DateFormatter getInstance(String pattern, TimeZone timeZone, Locale locale) {
            TimeZone zone = timeZone == null ? TimeZone.getDefault() : timeZone;
            Locale loc = locale == null ? Locale.getDefault() : locale;
            return instances.computeIfAbsent(Arrays.asList(pattern, zone, loc), key -> new DateFormatter(pattern, zone, loc));
        }
    }
}
