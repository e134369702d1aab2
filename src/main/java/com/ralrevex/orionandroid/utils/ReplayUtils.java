/*
 * Produces replay time-window bounds in milliseconds from the server clock. The server time is
 * rounded up (with a step of 60, or to whole seconds) or rounded down with a step of 60, then
 * shifted back or forward by the hour counts configured in HorizonConfig. getStartTime is the one
 * exception: it truncates the local calendar to the minute instead of using server time.
 */
package com.ralrevex.orionandroid.utils;

import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.network.util.DateUtil;

import java.util.Calendar;

public final class ReplayUtils {

    /**
     * Uses the calendar from DateUtil rather than server time; for example 10:15:42.300 becomes
     * 10:15:00.000.
     */
    public static Long getStartTime() {
        Calendar cal = DateUtil.getCurrentCalendar();
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    public static Long getUpRoundedCurrentTime() {
        long serverTime = IServerTime.Impl.get().getServerTime();
        return DateUtil.roundUpTo(60, serverTime);
    }

    /**
     * The backward bound, for example a rounded time minus 3 configured hours, which is 10,800,000
     * ms earlier.
     */
    public static Long getUpRoundedBackward() {
        return getUpRoundedCurrentTime() - getBackwardMillis();
    }

    /**
     * The backward window bound from the server time rounded down by DateUtil.roundDownTo with a
     * step of 60 (a guess: the "Up" forms round up).
     */
    public static Long getRoundedBackward() {
        return DateUtil.roundDownTo(60, IServerTime.Impl.get().getServerTime()) - getBackwardMillis();
    }

    public static Long getUpRoundedForward() {
        return getUpRoundedCurrentTime() + getForwardMillis();
    }

    private static long getForwardMillis() {
        // Hours times 3,600,000 ms; the long literal keeps the product in long arithmetic, so 7
        // hours gives 25,200,000.
        return HorizonConfig.getInstance().getHoursForward() * 3600000L;
    }

    private static long getBackwardMillis() {
        return HorizonConfig.getInstance().getHoursBackward() * 3600000L;
    }

    /**
     * The seconds variants share the same hour offsets and differ only in the rounding step.
     */
    public static Long getUpRoundedBySecondsCurrentTime() {
        long serverTime = IServerTime.Impl.get().getServerTime();
        return DateUtil.roundUpToSeconds(serverTime);
    }

    public static Long getUpRoundedBySecondsBackward() {
        return getUpRoundedBySecondsCurrentTime() - getBackwardMillis();
    }

    public static Long getUpRoundedBySecondsForward() {
        return getUpRoundedBySecondsCurrentTime() + getForwardMillis();
    }
}
