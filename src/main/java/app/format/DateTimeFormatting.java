/*
 * Builds date and time formatters from patterns supplied by a StringCatalog and caches most of
 * them in fields on first use. A later pattern or locale change therefore reaches a getter only
 * once its field is cleared, as onTimeFormatChanged does for the date-time format. Formatters made
 * through createFormat use the DeviceConfigProvider locale when it reports one, otherwise
 * getCurrentLocale, and the default time zone at creation time. formatOffset and formatHms need no
 * formatter and build clock strings by arithmetic on milliseconds.
 */
package app.format;

import android.content.Context;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.device.DeviceConfigProvider;
import app.format.DateFormatter;
import app.kotlin.internal.Intrinsics;
import functional.Pair;
import app.metrics.StringCatalog;
import app.settings3.AppSettings2;
import app.util.text.StringHelper;

public final class DateTimeFormatting {
    public final Context context;
    public DateFormatter dateOnlyFormat;
    public DateFormatter dateTimeFormat;
    public DateFormatter gmtDateFormat;
    public final AppSettings2 localeConfig;
    public final StringCatalog resourceDependencies;
    public final DeviceConfigProvider resourcesLanguage;
    public DateFormatter shortTimeFormat;
    public DateFormatter systemDateFormat;
    public TimeFormatter timeLabelFormatter;
    public DateFormatter timeOnlyFormat;
    public DateFormatter longDateFormat;
    public DateFormatter dateTimeFormatCache;
    /** The catalog the date, time and day format patterns come from (ServiceInitTask). */
    public final StringCatalog formatSettings;
    public DateFormatter dateFormat;
    public TimeFormatter timeFormat;
    public DateFormatter dayFormat;

    public DateTimeFormatting(final Context context, final AppSettings2 localeConfig, final StringCatalog resourceDependencies, final DeviceConfigProvider resourcesLanguage) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(localeConfig, "localeConfig");
        Intrinsics.checkNotNullParameter(resourceDependencies, "resourceDependencies");
        Intrinsics.checkNotNullParameter(resourcesLanguage, "resourcesLanguage");
        this.context = context;
        this.localeConfig = localeConfig;
        this.resourceDependencies = resourceDependencies;
        this.resourcesLanguage = resourcesLanguage;
        // formatSettings and resourceDependencies refer to the same catalog object.
        this.formatSettings = resourceDependencies;
    }

    /** Time labels follow the new time format; the joined date-time format is rebuilt on next use. */
    public final void onTimeFormatChanged() {
        this.timeLabelFormatter = this.timeFormat;
        this.dateTimeFormat = null;
    }

    /** The long date format follows the new day format (guess). */
    public final void onDayFormatChanged() {
        this.longDateFormat = this.dayFormat;
    }

    /**
     * Splits the absolute value into hours, minutes and seconds, with hours wrapped modulo 24, so
     * 25 hours prints as 01:00:00.
     */
    public final String formatOffset(long timeMills, boolean showSign) {
        long seconds = (Math.abs(timeMills) / 1000) % 60;
        long minutes = (Math.abs(timeMills) / 60000) % 60;
        long hours = (Math.abs(timeMills) / 3600000) % 24;
        // The minus sign appears only when it is requested, the input is negative and at least one
        // whole second remains. For example, -90500 gives -00:01:30, while -500 gives 00:00:00.
        String signedMask = showSign && timeMills < 0 && (seconds != 0 || minutes != 0 || hours != 0) ? "-%02d:%02d:%02d" : "%02d:%02d:%02d";
        Locale locale = Locale.getDefault();
        String format = String.format(locale, signedMask, Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, this, *args)");
        return format;
    }

    /** The device clock's time format: 24 for the 24-hour clock, else 12. */
    public final int getTimeFormatType() {
        return android.text.format.DateFormat.is24HourFormat(context) ? 24 : 12;
    }

    /** The start-time format for a time format type: "HH:mm" for 24, "h:mm a" otherwise. */
    public final DateFormatter getDateFormat(int timeFormatType) {
        return createFormat(timeFormatType == 24 ? "HH:mm" : "h:mm a");
    }

    /**
     * The formatter is obtained from DateFormatter.CACHE.getInstance with the pattern, the default
     * zone and the chosen locale. The first entry of the device pair is the language and the
     * second is the country.
     */
    public final DateFormatter createFormat(final String format) {
        Intrinsics.checkNotNullParameter(format, "format");
        Pair<String, String> entries = this.resourcesLanguage.getEntries();
        Locale locale = entries != null ? new Locale(entries.F, entries.D) : getCurrentLocale();
        TimeZone zone = TimeZone.getDefault();
        DateFormatter formatter = DateFormatter.CACHE.getInstance(format, zone, locale);
        Intrinsics.checkNotNullExpressionValue(formatter, "getInstance(format, TimeZone.getDefault(), currentLocale)");
        return formatter;
    }

    /**
     * Joins the catalog's date and time patterns with a comma and a space, and caches the result
     * until onTimeFormatChanged clears it.
     */
    public final DateFormatter getDateTimeFormat() {
        DateFormatter res = this.dateTimeFormat;
        if (res == null) {
            res = createFormat(this.resourceDependencies.getDatePattern() + ", " + this.resourceDependencies.getTimePattern());
            this.dateTimeFormat = res;
        }
        return res;
    }

    /**
     * Wraps a time-pattern formatter in CachedTimeFormatter once; onTimeFormatChanged replaces it
     * with whatever the timeFormat field holds.
     */
    public final TimeFormatter getTimeLabelFormatter() {
        TimeFormatter timeFormatter = this.timeLabelFormatter;
        if (timeFormatter == null) {
            timeFormatter = new CachedTimeFormatter(createFormat(this.resourceDependencies.getTimePattern()));
            this.timeLabelFormatter = timeFormatter;
        }
        return timeFormatter;
    }

    /**
     * Negative input is clamped to zero and hours wrap modulo 24, so 3723000 ms gives 01:02:03.
     */
    public final String formatHms(final long timeMills) {
        long hms = timeMills >= 0 ? timeMills : 0L;
        long seconds = (hms / 1000) % 60;
        long minutes = (hms / 60000) % 60;
        long h = (hms / 3600000) % 24;
        String formattedHms = StringHelper.formatCopy(new Object[]{h, minutes, seconds}, 3, "%02d:%02d:%02d", "java.lang.String.format(this, *args)");
        return formattedHms;
    }

    /**
     * In debug mode the locale comes from the context's resource configuration. Otherwise it is
     * built from getSessionId() as the language and getLanguage2() as the country.
     */
    public final Locale getCurrentLocale() {
        Locale locale;
        if (this.localeConfig.isDebugMode()) {
            locale = this.context.getResources().getConfiguration().locale;
            Intrinsics.checkNotNullExpressionValue(locale, "{\n            context.resources.configuration.locale\n        }");
        } else {
            locale = new Locale(this.localeConfig.getSessionId(), this.localeConfig.getLanguage2());
        }
        return locale;
    }

    /**
     * Caches the catalog date pattern on the first call; later calls return the stored field even
     * if the catalog has changed.
     */
    public final DateFormatter getDateOnlyFormat() {
        DateFormatter res;
        if (this.dateOnlyFormat == null) {
            res = createFormat(this.resourceDependencies.getDatePattern());
            this.dateOnlyFormat = res;
        }
        return this.dateOnlyFormat;
    }

    /**
     * Uses the fixed 24-hour HH:mm pattern regardless of getTimeFormatType.
     */
    public final String formatShortTime(final long timeMills) {
        if (this.shortTimeFormat == null) {
            this.shortTimeFormat = createFormat("HH:mm");
        }
        DateFormatter dateFormatter = this.shortTimeFormat;
        String shortTime = dateFormatter.formatMillis(timeMills);
        Intrinsics.checkNotNullExpressionValue(shortTime, "shortTimeFormat.format(millis)");
        return shortTime;
    }

    public final String formatSignedOffset(long timeMills) {
        return formatOffset(timeMills, true);
    }

    /**
     * Unlike createFormat, this ignores the device locale pair and uses getCurrentLocale and GMT.
     * It goes through DateFormatter.getInstance, not the CACHE, and appends " GMT" to the
     * formatted date.
     */
    public final String formatGmtDate(final long timeMills) {
        DateFormatter dateFormatter = this.gmtDateFormat;
        if (dateFormatter == null) {
            dateFormatter = DateFormatter.getInstance(this.resourceDependencies.getGmtDatePattern(), TimeZone.getTimeZone("GMT"), getCurrentLocale());
            this.gmtDateFormat = dateFormatter;
            Intrinsics.checkNotNullExpressionValue(dateFormatter, "dateFormat");
        }
        return Intrinsics.stringPlus(dateFormatter.formatDate(new Date(timeMills)), " GMT");
    }

    /**
     * Unlike getDateTimeFormat, this joins the patterns with a single space and builds a new
     * formatter on every call, overwriting dateTimeFormatCache.
     */
    public final DateFormatter initDateTimeFormat() {
        this.dateTimeFormatCache = createFormat(this.resourceDependencies.getDatePattern() + ' ' + this.resourceDependencies.getTimePattern());
        return this.dateTimeFormatCache;
    }

    /**
     * Passes a null zone and the current locale to the cache lookup, ignoring the device locale
     * pair, and stores the result in systemDateFormat on every call.
     */
    public final DateFormatter createSystemDateFormat() {
        String pattern = this.resourceDependencies.getSystemDatePattern();
        Locale currentLocale = getCurrentLocale();
        DateFormatter format = DateFormatter.CACHE.getInstance(pattern, null, currentLocale);
        this.systemDateFormat = format;
        Intrinsics.checkNotNullExpressionValue(format, "dateFormat");
        return format;
    }
}
