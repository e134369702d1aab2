package com.ralrevex.orionandroid.offline;

import android.content.res.Resources;

import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;

/**
 * Says how long a download stays playable: minutes under an hour, hours under a day, else days. Each pattern
 * takes the count (%1$s) and the plural unit (%2$s); time runs on the server clock.
 */
public final class OfflineTileTimeConverter {

    private final IServerTime serverTime;
    private final Resources resources;
    private final String minutesPattern;
    private final String hoursPattern;
    private final String daysPattern;
    private final int minutesPlural;
    private final int hoursPlural;
    private final int daysPlural;

    public OfflineTileTimeConverter(IServerTime serverTime, Resources resources,
                                    @StringRes int minutesPattern, @StringRes int hoursPattern, @StringRes int daysPattern,
                                    @PluralsRes int minutesPlural, @PluralsRes int hoursPlural, @PluralsRes int daysPlural) {
        this(serverTime, resources, resources.getString(minutesPattern), resources.getString(hoursPattern),
                resources.getString(daysPattern), minutesPlural, hoursPlural, daysPlural);
    }

    public OfflineTileTimeConverter(IServerTime serverTime, Resources resources,
                                    String minutesPattern, String hoursPattern, String daysPattern,
                                    @PluralsRes int minutesPlural, @PluralsRes int hoursPlural, @PluralsRes int daysPlural) {
        this.serverTime = serverTime;
        this.resources = resources;
        this.minutesPattern = minutesPattern;
        this.hoursPattern = hoursPattern;
        this.daysPattern = daysPattern;
        this.minutesPlural = minutesPlural;
        this.hoursPlural = hoursPlural;
        this.daysPlural = daysPlural;
    }

    /** The time left until expireTime (ms since the epoch). */
    public CharSequence convertExpireTime(long expireTime) {
        return convertTimeLeft(expireTime - serverTime.getServerTime());
    }

    /** timeLeft in milliseconds; a time already past counts as 0 minutes. */
    public String convertTimeLeft(long timeLeft) {
        long minutes = Math.max(0, timeLeft / 60000);
        if (minutes < 60) {
            return format(minutesPattern, minutes, minutesPlural);
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return format(hoursPattern, hours, hoursPlural);
        }
        return format(daysPattern, hours / 24, daysPlural);
    }

    private String format(String pattern, long count, int plural) {
        int quantity = (int) Math.min(count, Integer.MAX_VALUE);
        return String.format(pattern, quantity, resources.getQuantityString(plural, quantity));
    }
}
